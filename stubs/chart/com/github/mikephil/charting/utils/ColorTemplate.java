/*
 * Plain stand-in for the MPAndroidChart library (served by no registry here, and a renderer): only
 * the members that this app calls. It keeps the data it is given and draws no bars.
 */
package com.github.mikephil.charting.utils;

/** Colour sets for the bars. */
public class ColorTemplate {
    public static final int[] JOYFUL_COLORS = {
            0xFFD9508A, 0xFFFE9507, 0xFFFEF778, 0xFF6AA786, 0xFF35C2D1
    };
}
