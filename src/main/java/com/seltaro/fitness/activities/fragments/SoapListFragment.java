/*
 * Base for list screens that each call one SOAP method for the member and show the reply's rows in
 * a RecyclerView. onCreate keeps the activity as context. onCreateView inflates fragment_list,
 * gives the list a vertical LinearLayoutManager and starts the call. The request names
 * methodName(), puts UserId first and then whatever addParameters adds, and goes to the stored
 * "url" plus Constants.BASE_URL with request code 19740. The reply is stored in soapResponse on
 * the SoapData thread and passed to handler, which collects the rows on the main thread and calls
 * showRows.
 */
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

import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * A screen that asks one SOAP method for the member's rows and shows them in a RecyclerView.
 */
public abstract class SoapListFragment extends Fragment implements SoapListener {
    /**
     * Set in onCreate, which runs before onCreateView, so it is ready when doLogin reads the
     * preferences.
     */
    Context mContext;
    /**
     * Created in onCreateView; subclasses set its adapter in showRows.
     */
    RecyclerView rv1;
    SoapObject soapResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        rv1 = view.findViewById(R.id.recyclerView);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        // A call is sent each time the view is created, including when the fragment comes back
        // from the back stack.
        doLogin();
        return view;
    }

    /**
     * Names the SOAP method, which is used for the request element, the method argument and the
     * end of the action.
     */
    abstract String methodName();

    /** Adds the parameters that follow UserId. */
    void addParameters(SoapObject request) {
    }

    /** Shows the rows of the reply's DataSet, none for an empty diffgram. */
    abstract void showRows(List<SoapObject> rows);

    private void doLogin() {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", methodName());
        request.addProperty("UserId", UtilsNew.getPreferenceString(mContext, "UserId", ""));
        // Subclass parameters are added after UserId, so UserId is always the first one in the
        // request.
        addParameters(request);
        // The SOAP action is the namespace followed by the method name.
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
        // handler belongs to the main thread, so posting to it moves the alert there; mContext is
        // the hosting activity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Utils.showSoapError(mContext, e);
            }
        });
    }

    /**
     * Created along with the fragment on the main thread, so handleMessage may touch rv1.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19740) {
                List<SoapObject> rows = new ArrayList<SoapObject>();
                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                // An empty diffgram gives an empty list, which still reaches showRows, so the
                // screen gets an adapter.
                if (diffgram.getPropertyCount() > 0) {
                    // The DataSet is taken by position, as the diffgram's first child whatever its
                    // name, and each of its children is one row.
                    SoapObject dataSet = (SoapObject) diffgram.getProperty(0);
                    for (int i = 0; i < dataSet.getPropertyCount(); i++) {
                        rows.add((SoapObject) dataSet.getProperty(i));
                    }
                }
                showRows(rows);
            }
        }
    };
}
