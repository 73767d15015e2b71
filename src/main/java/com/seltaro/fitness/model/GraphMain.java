/*
 * Pairs a graph's title with its list of DetailGraph bars. The list reference is stored as passed
 * and returned as is, so a caller that changes it changes the graph.
 */
package com.seltaro.fitness.model;

import java.util.List;

/**
 * One assessment graph: its title and its bars.
 */
public class GraphMain {
    private final String mainText;
    private final List<DetailGraph> detailGraph;

    public GraphMain(String mainText, List<DetailGraph> detailGraph) {
        this.mainText = mainText;
        this.detailGraph = detailGraph;
    }

    public String getMainText() {
        return mainText;
    }

    public List<DetailGraph> getDetailGraph() {
        return detailGraph;
    }
}
