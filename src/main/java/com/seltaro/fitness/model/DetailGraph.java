package com.seltaro.fitness.model;

/**
 * One bar of an assessment graph: XValue is its value, YValue its label.
 */
public class DetailGraph {
    private final String xValue;
    private final String yValue;

    public DetailGraph(String xValue, String yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public String getXValue() {
        return xValue;
    }

    public String getYValue() {
        return yValue;
    }
}
