/*
 * Plain stand-in for the MPAndroidChart library (served by no registry here, and a renderer): only
 * the members that this app calls. It keeps the data it is given and draws no bars.
 */
package com.github.mikephil.charting.data;

/** One bar: its value and the index of its x label. */
public class BarEntry {
    private final float value;
    private final int xIndex;

    public BarEntry(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return value;
    }

    public int getXIndex() {
        return xIndex;
    }
}
