/*
 * Plain stand-in for the MPAndroidChart library (served by no registry here, and a renderer): only
 * the members that this app calls. It keeps the data it is given and draws no bars.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The x labels and the bar set of a chart. */
public class BarData {
    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
