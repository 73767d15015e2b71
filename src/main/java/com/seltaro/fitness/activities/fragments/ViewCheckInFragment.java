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

import com.seltaro.fitness.activities.adapter.ViewCheckInAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.ViewCheckInModel;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * The member's check-ins, from GetCheckInHistory. ServiceInfoFragment lists services the same way.
 */
public class ViewCheckInFragment extends Fragment implements SoapListener {
    Context mContext;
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

    String methodName() {
        return "GetCheckInHistory";
    }

    boolean isService() {
        return false;
    }

    ViewCheckInModel toModel(SoapObject row) {
        return new ViewCheckInModel(row.getPropertyAsString("SwipeCardID"), row.getPropertyAsString("Prime"),
                row.getPropertyAsString("FirstName"), row.getPropertyAsString("LastName"),
                row.getPropertyAsString("MemberType"), row.getPropertyAsString("Membership_Type"),
                row.getPropertyAsString("DateOfVisit"), row.getPropertyAsString("TimeOfVisit"),
                row.getPropertyAsString("Check_In_Location"), "", "");
    }

    private void doLogin() {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", methodName());
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        new SoapData("http://www.fitness-soap.example/" + methodName(), methodName(), "http://www.fitness-soap.example/", url, request, this, 19740).start();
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
            if (msg.what == 19740) {
                List<ViewCheckInModel> list = new ArrayList<ViewCheckInModel>();
                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                if (diffgram.getPropertyCount() > 0) {
                    SoapObject rows = (SoapObject) diffgram.getProperty("DocumentElement");
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        list.add(toModel((SoapObject) rows.getProperty(i)));
                    }
                }
                rv1.setAdapter(new ViewCheckInAdapter(mContext, getActivity(), list, isService()));
            }
        }
    };
}
