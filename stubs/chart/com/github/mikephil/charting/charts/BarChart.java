/*
 * Plain stand-in for the MPAndroidChart library (served by no registry here, and a renderer): only
 * the members that this app calls. It keeps the data it is given and draws no bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

/** A view that holds a bar chart's data. */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private BarData data;
    private String description;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }

    public void animateY(int durationMillis) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
