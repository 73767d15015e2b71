/*
 * Plain stand-in for the MPAndroidChart library (served by no registry here, and a renderer): only
 * the members that this app calls. It keeps the data it is given and draws no bars.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The bars of one set, with their label and colours. */
public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public List<BarEntry> getYVals() {
        return entries;
    }
}
