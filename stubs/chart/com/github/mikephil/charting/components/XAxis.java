/*
 * Plain stand-in for the MPAndroidChart library (served by no registry here, and a renderer): only
 * the members that this app calls. It keeps the data it is given and draws no bars.
 */
package com.github.mikephil.charting.components;

/** The chart's x axis and where it stands. */
public class XAxis {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
