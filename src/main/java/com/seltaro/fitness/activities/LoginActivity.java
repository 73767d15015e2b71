/*
 * Logs a member in, or skips the form when the "formSubmitted" preference is already true.
 * onCreate either forwards to MainActivity or wires the login button to doLogin. doLogin sends
 * AuthenticateMember on a SoapData thread to the typed address plus Constants.BASE_URL. The reply
 * arrives off the main thread in onSoapResponse, which keeps it in soapResponse and posts request
 * code 19730 to handler. handleMessage runs on the main thread, reads the member row, and on
 * success stores the member's details and the login flag before opening MainActivity.
 */
package com.seltaro.fitness.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * The launcher: logs a member in at the server address they give, with AuthenticateMember. A member
 * who is logged in already goes straight to the home screen.
 */
public class LoginActivity extends AppCompatActivity implements SoapListener {
    /**
     * Read when the request is built and again on success, when the password and address are saved
     * as typed.
     */
    EditText address, loginId, password;
    /**
     * Written on the SoapData thread just before the message is posted, and read in handleMessage.
     */
    SoapObject soapResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored true means an earlier login succeeded; finish and return keep this screen from
        // inflating its layout and off the back stack.
        if (UtilsNew.getPreferenceBoolean(this, "formSubmitted", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        address = findViewById(R.id.address);
        loginId = findViewById(R.id.login_id);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin();
            }
        });
    }

    private void doLogin() {
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "AuthenticateMember");
        request.addProperty("LoginId", loginId.getText().toString());
        request.addProperty("Password", password.getText().toString());
        // The endpoint is the typed server followed by /MobileService.asmx. Request code 19730
        // comes back in onSoapResponse and is the value handleMessage checks for.
        new SoapData("http://www.fitness-soap.example/AuthenticateMember", "AuthenticateMember", "http://www.fitness-soap.example/",
                address.getText().toString() + Constants.BASE_URL, request, this, 19730).start();
    }

    @Override
    public void onSoapResponse(SoapObject result, int requestCode) {
        soapResponse = result;
        // This runs on the SoapData thread, so the view work is handed to handler, which belongs
        // to the main thread.
        handler.sendEmptyMessage(requestCode);
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        // Toasts and alerts must be shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showSoapError(LoginActivity.this, error);
            }
        });
    }

    /**
     * Built with no Looper in a field initializer, so it binds to the thread that creates the
     * activity, the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19730) {
                try {
                    // The reply nests as diffgram, then DocumentElement, then
                    // tblAuthenticateMember; a missing level makes a cast or call throw, which the
                    // catch prints, and the form stays as it is.
                    SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                    SoapObject rows = (SoapObject) diffgram.getProperty("DocumentElement");
                    SoapObject member = (SoapObject) rows.getProperty("tblAuthenticateMember");
                    // Only an IsError of NO, in any letter case, counts as success; any other
                    // value shows the server's ErrorMessage as a long toast.
                    if (member.getPropertyAsString("IsError").equalsIgnoreCase("NO")) {
                        UtilsNew.addPreferenceString(LoginActivity.this, "UserId", member.getPropertyAsString("UserId"));
                        UtilsNew.addPreferenceString(LoginActivity.this, "password", password.getText().toString());
                        UtilsNew.addPreferenceString(LoginActivity.this, "url", address.getText().toString());
                        UtilsNew.addPreferenceString(LoginActivity.this, "FirstName", member.getPropertyAsString("FirstName"));
                        UtilsNew.addPreferenceString(LoginActivity.this, "AccessCode", member.getPropertyAsString("AccessCode"));
                        UtilsNew.addPreferenceString(LoginActivity.this, "LastName", member.getPropertyAsString("LastName"));
                        UtilsNew.addPreferenceString(LoginActivity.this, "BarCodeImageURL", member.getPropertyAsString("BarCodeImageURL"));
                        // Set after the details that MainActivity and the fragments read, so the
                        // next launch of this screen goes straight to MainActivity.
                        UtilsNew.addPreferenceBoolean(LoginActivity.this, "formSubmitted", true);
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, member.getPropertyAsString("ErrorMessage"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
