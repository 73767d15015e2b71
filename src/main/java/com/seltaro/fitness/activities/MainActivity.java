/*
 * Shows the member's home grid of tiles and hosts, in frame_container, the screens that the tiles
 * and the notifications item open. onCreate inflates the layout and calls doLogin, which sends
 * GetMobileTabs for the stored UserId to the stored "url" plus Constants.BASE_URL on a SoapData
 * thread. onSoapResponse keeps the reply and posts request code 19731 to handler. handleMessage
 * runs on the main thread, turns each DocumentElement row into a HomeFragmentModel and sets a
 * CustomAdapter on the grid. Both preferences are written by LoginActivity; when either is
 * missing, an empty string is used.
 */
package com.seltaro.fitness.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import com.seltaro.fitness.activities.adapter.CustomAdapter;
import com.seltaro.fitness.activities.fragments.NotificationFragment;
import com.seltaro.fitness.https.Constants;
import com.seltaro.fitness.https.SoapData;
import com.seltaro.fitness.https.SoapListener;
import com.seltaro.fitness.https.utils.Utils;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.HomeFragmentModel;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import strength.fitness.R;

/**
 * The home screen: the member's tiles from GetMobileTabs in a grid, and frame_container, into which
 * every screen is switched. The action bar opens the notifications.
 */
public class MainActivity extends AppCompatActivity implements SoapListener {
    GridView grid;
    /**
     * Written on the SoapData thread before the message is posted, and read in handleMessage.
     */
    SoapObject soapResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        grid = findViewById(R.id.grid);
        doLogin();
    }

    /**
     * Fetches the tiles; it runs on each onCreate, so a recreated activity asks the server again.
     */
    private void doLogin() {
        String url = UtilsNew.getPreferenceString(this, "url", "") + Constants.BASE_URL;
        SoapObject request = new SoapObject("http://www.fitness-soap.example/", "GetMobileTabs");
        request.addProperty("UserId", UtilsNew.getPreferenceString(this, "UserId", ""));
        new SoapData("http://www.fitness-soap.example/GetMobileTabs", "GetMobileTabs", "http://www.fitness-soap.example/", url, request, this, 19731).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /** Switches NotificationFragment into frame_container, as CustomAdapter switches the tiles' screens. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.notifications) {
            return super.onOptionsItemSelected(item);
        }
        // The class name serves as both the fragment tag and the back-stack entry name, so the pop
        // below can find an earlier NotificationFragment.
        String backStateName = NotificationFragment.class.getName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // With flags 0, this pops back to that entry and leaves it on top, returning true when one
        // exists; a new fragment is added only when none does, so repeated taps do not stack
        // copies.
        if (!fragmentManager.popBackStackImmediate(backStateName, 0)) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_bottom)
                    .replace(R.id.frame_container, new NotificationFragment(), backStateName)
                    .addToBackStack(backStateName)
                    .commit();
        }
        // True marks the item as handled.
        return true;
    }

    @Override
    public void onSoapResponse(SoapObject result, int requestCode) {
        soapResponse = result;
        // The SoapData thread cannot touch the grid, so the work moves to handler on the main
        // thread.
        handler.sendEmptyMessage(requestCode);
    }

    @Override
    public void onSoapError(final String error) {
        Log.e("SoapError", "SoapError" + error);
        // The alert or toast needs the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showSoapError(MainActivity.this, error);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 19731) {
                List<HomeFragmentModel> list = new ArrayList<HomeFragmentModel>();
                SoapObject diffgram = (SoapObject) soapResponse.getProperty("diffgram");
                // An empty diffgram means no tiles; the grid still gets an adapter, over an empty
                // list.
                if (diffgram.getPropertyCount() > 0) {
                    SoapObject rows = (SoapObject) diffgram.getProperty("DocumentElement");
                    // Each child of DocumentElement is one tile row, kept in the server's order.
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) rows.getProperty(i);
                        list.add(new HomeFragmentModel(row.getPropertyAsString("ColumnName"), row.getPropertyAsString("DisplayText"),
                                row.getPropertyAsString("ShowTab"), row.getPropertyAsString("BaseURL"), row.getPropertyAsString("Param")));
                    }
                }
                // isBackData comes from the intent that started this activity, is false when
                // absent, and is passed to CustomAdapter unchanged.
                grid.setAdapter(new CustomAdapter(MainActivity.this, list, getIntent().getBooleanExtra("isBackData", false)));
            }
        }
    };
}
