/*
 * Builds one chart entry for each distinct MainText in the GetAssessmentGraphs rows. showRows
 * groups each row's XValue and YValue pair under its MainText. It then turns each group into a
 * GraphMain and hands the list to ViewGraphAdapter.
 */
package com.seltaro.fitness.activities.fragments;

import com.seltaro.fitness.activities.adapter.ViewGraphAdapter;
import com.seltaro.fitness.model.DetailGraph;
import com.seltaro.fitness.model.GraphMain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * The assessments' graphs tab: GetAssessmentGraphs rows grouped by MainText, one chart each.
 */
public class ViewGraphFragment extends SoapListFragment {

    @Override
    String methodName() {
        return "GetAssessmentGraphs";
    }

    @Override
    void showRows(List<SoapObject> rows) {
        // LinkedHashMap keeps groups in the order each MainText first appears, and points keep
        // reply order; for example, rows A1, B1, A2 give A with two points, then B with one.
        Map<String, List<DetailGraph>> graphs = new LinkedHashMap<String, List<DetailGraph>>();
        for (SoapObject row : rows) {
            String mainText = row.getPropertyAsString("MainText");
            // A MainText seen for the first time gets an empty list, so the add below always has
            // one.
            if (!graphs.containsKey(mainText)) {
                graphs.put(mainText, new ArrayList<DetailGraph>());
            }
            graphs.get(mainText).add(new DetailGraph(row.getPropertyAsString("XValue"), row.getPropertyAsString("YValue")));
        }
        List<GraphMain> list = new ArrayList<GraphMain>();
        for (Map.Entry<String, List<DetailGraph>> graph : graphs.entrySet()) {
            list.add(new GraphMain(graph.getKey(), graph.getValue()));
        }
        rv1.setAdapter(new ViewGraphAdapter(list));
    }
}
