package com.seltaro.fitness.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltaro.fitness.activities.adapter.ViewGraphAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.DetailGraph;
import com.seltaro.fitness.model.GraphMain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * The assessments' graphs tab: GetAssessmentGraphs rows grouped by MainText, one chart each.
 */
public class ViewGraphFragment extends Fragment implements SoapListener {
    private Context mContext;
    private RecyclerView rv1;
    SoapObject soapResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        rv1 = (RecyclerView) view.findViewById(R.id.recyclerView);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        doLogin();
        return view;
    }

    private void doLogin() {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "GetAssessmentGraphs");
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        new SoapData("http://www.fitness-soap.example/GetAssessmentGraphs", "GetAssessmentGraphs", "http://www.fitness-soap.example/", url, request, this, 19741).start();
    }

    @Override
    public void onSoapResponse(SoapObject response, int id) {
        soapResponse = response;
        handler.sendEmptyMessage(id);
    }

    @Override
    public void onSoapError(final String e) {
        Log.e("SoapError", "SoapError" + e);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (e.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + e);
                } else {
                    Utils.getAlertDialog(mContext, "" + e, new Handler()).show();
                }
            }
        });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19741) {
                Map<String, List<DetailGraph>> graphs = new LinkedHashMap<String, List<DetailGraph>>();
                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                if (diffgram.getPropertyCount() > 0) {
                    SoapObject rows = (SoapObject) diffgram.getProperty("DocumentElement");
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) rows.getProperty(i);
                        String mainText = row.getPropertyAsString("MainText");
                        if (!graphs.containsKey(mainText)) {
                            graphs.put(mainText, new ArrayList<DetailGraph>());
                        }
                        graphs.get(mainText).add(new DetailGraph(row.getPropertyAsString("XValue"), row.getPropertyAsString("YValue")));
                    }
                }
                List<GraphMain> list = new ArrayList<GraphMain>();
                for (Map.Entry<String, List<DetailGraph>> graph : graphs.entrySet()) {
                    list.add(new GraphMain(graph.getKey(), graph.getValue()));
                }
                rv1.setAdapter(new ViewGraphAdapter(list));
            }
        }
    };
}
