/*
 * Fetches the signed-in user's membership details from a SOAP service and lists them as "Text:
 * Value" lines in one text view. onCreateView inflates the layout and calls initViews, which wires
 * the progress bar and sends the request at once. SoapData reports back through onSoapResponse or
 * onSoapError. A response is stored in soapResponse and only its request id is passed to the
 * handler, so parsing and the text view update run in handleMessage on the handler's thread.
 */
package com.seltaro.fitness.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

public class MembershipInfo extends Fragment implements SoapListener {
    private View mView;
    private Context mContext;
    private SmoothProgressBar mPocketBar;
    /**
     * Latest response from onSoapResponse, read later by the handler; a newer response overwrites
     * it.
     */
    SoapObject soapResponse;
    TextView display_name;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_membership_info, container, false);
        initViews();
        return mView;
    }

    private void initViews() {
        mPocketBar = mView.findViewById(R.id.pocketProgressBar);
        display_name = mView.findViewById(R.id.display_name);
        // Ties the bar's visibility to its animation, so progressiveStart shows it and
        // progressiveStop hides it once stopping finishes.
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
         // Called only after both views are found, since doLogin starts the bar and the response
         // handler writes to display_name.
         doLogin();
    }

    private void doLogin() {
        mPocketBar.progressiveStart();
        // Built from the server address saved in preferences plus the fixed service path, so it
        // follows whichever server the user signed in to.
        String url = UtilsNew.getPreferenceString(mContext, "url", "") + Constants.BASE_URL;
        String userId = UtilsNew.getPreferenceString(mContext, "UserId", "");
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "GetAllMyInfo");
        request.addProperty("UserId", userId);
        request.addProperty("Key", "MyInfo");

        // The last argument is the request id; it comes back as id in onSoapResponse and must
        // equal the value handleMessage checks, or the response is ignored.
        new SoapData("http://www.fitness-soap.example/GetAllMyInfo", "GetAllMyInfo", "http://www.fitness-soap.example/", url, request, this, 19767).start();

    }

    @Override
    public void onSoapResponse(SoapObject response, int id) {
        mPocketBar.progressiveStop();
        Log.e("SoapResponse992", "SoapResponse" + response);
        soapResponse = response;
        // Only the id travels in the message; the handler reads the payload from soapResponse.
        handler.sendEmptyMessage(id);

    }

    @Override
    public void onSoapError(final String e) {
        Log.e("SoapError", "SoapError" + e);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The exact message "No data found" gets a short toast; any other error text opens
                // an alert dialog.
                if (e.equals("No data found")) {
                    Utils.show_Toast(mContext, "" + e);
                } else {
                    Utils.getAlertDialog(mContext, "" + e, new Handler()).show();
                }
            }
        });
        mPocketBar.progressiveStop();
    }
    /**
     * Set for each row while parsing, so afterwards they hold the last row's values.
     */
    private String text,value;
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19767) {
                SoapObject response = (SoapObject) soapResponse.getProperty("diffgram");
                Log.e("message567", "" + response.toString());
                Log.e("Response789", "" + soapResponse.getProperty("diffgram"));
                try {
                    SoapObject mResponse = (SoapObject) response.getProperty("dsAllMyInfo");
                    Log.e("message009", "" + mResponse.toString());
                    // Each child of dsAllMyInfo is one row whose Text and Value become one line,
                    // e.g. Text "Plan" and Value "Gold" append "Plan: Gold\n"; append keeps
                    // earlier text, so the lines from all rows stack up.
                    for (int l = 0; l < mResponse.getPropertyCount(); l++) {
                        SoapObject infoRow = (SoapObject) mResponse.getProperty(l);
                        Log.e("message", "" + infoRow.toString());

                        text = infoRow.getPropertyAsString("Text");
                        value = infoRow.getPropertyAsString("Value");

                        display_name.append(text+": "+value+"\n");
                    }
                } catch (Exception e) {
                    // An exception ends parsing at the failing row; lines already appended stay on
                    // screen.
                    Log.e("exception", e.toString());
                }
            }
        }
    };

    // Runs the given task on the main thread through the fragment's handler.
    private void runOnUiThread(Runnable runnable) {
        handler.post(runnable);
    }
}
