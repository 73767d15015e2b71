/*
 * Loads the user's pushed messages from a SOAP service and shows them newest first in a
 * RecyclerView. onCreateView sets up the progress bar and list, then calls the static doLogin,
 * which sends the request with a new SoapListnerObject as callback. That listener stores the
 * response, passes the request id to its handler, and handleMessage rebuilds the static mList,
 * sorts it and attaches a fresh NotificationAdapter. Views, context and list are static fields so
 * the static doLogin and the nested listener can reach them; they refer to whichever instance last
 * ran onCreate and onCreateView.
 */
package com.seltaro.fitness.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.seltaro.fitness.activities.adapter.NotificationAdapter;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.NotoficationModel;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

public class NotificationFragment extends Fragment implements AdapterView.OnItemSelectedListener{
        private LinearLayoutManager mLayoutManager;
        public static View mView;
        public static RecyclerView rv1;
        public static NotificationAdapter mAdapter;
        public static SmoothProgressBar mPocketBar;
        public static Context mContext;
        /**
         * Cleared when each response is parsed, so a reload does not repeat earlier entries.
         */
        public static List<NotoficationModel> mList = new ArrayList<NotoficationModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.notification_fragment, container, false);
        initViews();
        return mView;
    }

    private void initViews() {
        mPocketBar = mView.findViewById(R.id.pocketProgressBar);
        mPocketBar.setSmoothProgressDrawableCallbacks(new SmoothProgressDrawable.Callbacks() {
            @Override
            public void onStop() {
                mPocketBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                mPocketBar.setVisibility(View.VISIBLE);
            }
        });

        // A LinearLayoutManager lays the messages out in one vertical column by default.
        mLayoutManager = new LinearLayoutManager(mContext);
        rv1 = mView.findViewById(R.id.recyclerView);
        // Tells the RecyclerView that changes to its items do not change its own size.
        rv1.setHasFixedSize(true);
        rv1.setLayoutManager(mLayoutManager);
        rv1.setItemAnimator(new DefaultItemAnimator());
        // The request goes out before the bar starts; the bar's callbacks make it visible when it
        // starts.
        doLogin();
        mPocketBar.progressiveStart();
    }

    /**
     * Static so it can be called without a fragment reference; it needs mContext from onCreate,
     * and mPocketBar and rv1 set up before the response arrives.
     */
    public static void doLogin() {
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        String userId = UtilsNew.getPreferenceString(mContext, "UserId", "");
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "PushedMessagesList");
        request.addProperty("UserId", userId);
        // Each call creates a new listener with its own handler, bound to the calling thread; the
        // id 19376 must equal the check in handleMessage.
        new SoapData("http://www.fitness-soap.example/PushedMessagesList", "PushedMessagesList", "http://www.fitness-soap.example/", url, request, new SoapListnerObject(), 19376).start();

    }

    static class SoapListnerObject implements SoapListener {
        /**
         * Static, so every listener instance shares it; it holds the latest response.
         */
        public static SoapObject soapResponse;

        @Override
        public void onSoapResponse(SoapObject response, int id) {
            mPocketBar.progressiveStop();
            Log.e("SoapResponse", "SoapResponse" + response);
            soapResponse = response;
            handler.sendEmptyMessage(id);

        }

        @Override
        public void onSoapError(final String e) {
            Log.e("SoapError", "SoapError" + e);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The exact message "No data found" gets a short toast; any other error text
                    // opens an alert dialog.
                    if (e.equals("No data found")) {
                        Utils.show_Toast(mContext, "" + e);
                    } else {
                        Utils.getAlertDialog(mContext, "" + e, new Handler()).show();
                    }
                }
            });
            mPocketBar.progressiveStop();
        }

        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 19376) {

                    SoapObject response = (SoapObject) soapResponse.getProperty("diffgram");
                    Log.e("message", "" + response.toString());
                    // Cleared before checking for rows, so a response with no messages also
                    // empties the list.
                    mList.clear();

                    // A diffgram whose text form is "anyType{}" carries no rows; that case shows a
                    // toast and leaves rv1 with its current adapter.
                    if (!response.toString().equalsIgnoreCase("anyType{}")) {
                        SoapObject push = (SoapObject) response.getProperty("DocumentElement");
                        Log.e("message", "" + push.toString());
                        // Each child of DocumentElement is one message; its six fields are read by
                        // name and copied into a model.
                        for (int i = 0; i < push.getPropertyCount(); i++) {
                            SoapObject push_child = (SoapObject) push.getProperty(i);

                            String msg_current = push_child.getPropertyAsString("Message");
                            String MessageId = push_child.getPropertyAsString("MessageId");
                            String SentBy = push_child.getPropertyAsString("SentBy");
                            String PushDate = push_child.getPropertyAsString("PushDate");
                            String PushTime = push_child.getPropertyAsString("PushTime");
                            String unReadNotificationStatus = push_child.getPropertyAsString("unReadNotificationStatus");

                            // Constructor order is message, sender, date, time, unread status,
                            // then id, which differs from the order the fields are read.
                            mList.add(new NotoficationModel(msg_current, SentBy, PushDate, PushTime, unReadNotificationStatus, MessageId));
                        }
                        // Newest notifications first
                        Collections.sort(mList, new Comparator<NotoficationModel>() {
                            @Override
                            public int compare(NotoficationModel o1, NotoficationModel o2) {
                                String dateTimeString1 = o1.getPushDate() + " " + o1.getPushTime();
                                String dateTimeString2 = o2.getPushDate() + " " + o2.getPushTime();
                                // Date and time are joined and parsed in 12-hour form with AM/PM,
                                // for example "03/14/2020 07:05 PM". Each is parsed on its own, and
                                // an entry that was not parsed keeps the current time, so it sorts
                                // as the newest.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                                // Start as the current time so a failed parse leaves a usable
                                // value.
                                Date date1 = new Date();
                                Date date2 = new Date();
                                try {
                                    date1 = simpleDateFormat.parse(dateTimeString1);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    date2 = simpleDateFormat.parse(dateTimeString2);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                // Arguments are compared in reverse for a descending sort.
                                // Example: o1 at "03/14/2020 07:05 PM" and o2 at "03/15/2020 08:00
                                // AM"; date2 is later, the result is positive, so o2 comes first.
                                // In this 12-hour form "12:30 AM" parses as half past midnight.
                                return date2.compareTo(date1);
                            }
                        });
                        // A new adapter is built over the sorted list on each response, set on
                        // rv1, and the list is made visible.
                        mAdapter = new NotificationAdapter(mContext, mList);
                        mAdapter.notifyDataSetChanged();
                        rv1.setAdapter(mAdapter);
                        rv1.setVisibility(View.VISIBLE);
                    } else {

                        UtilsNew.showToast(mContext, "No Notifications");
                    }


                }

            }
        };

        // Runs the given task on the main thread through the listener's handler.
        private void runOnUiThread(Runnable runnable) {
            handler.post(runnable);
        }
    }

    /**
     * Required by OnItemSelectedListener; both callbacks do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
