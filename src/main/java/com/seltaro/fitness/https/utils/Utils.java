package com.seltaro.fitness.https.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import strength.fitness.R;

/**
 * Toasts and alerts for the SOAP listeners.
 */
public class Utils {

    public static void show_Toast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }

    /** "No data found" as a toast, any other SOAP error as an alert; on the main thread. */
    public static void showSoapError(Context ctx, String error) {
        if (error.equals("No data found")) {
            show_Toast(ctx, "" + error);
        } else {
            getAlertDialog(ctx, "" + error, new Handler()).show();
        }
    }

    /** An alert with an OK button, not yet shown; OK also sends an empty message to the handler. */
    public static AlertDialog getAlertDialog(Context ctx, String message, final Handler handler) {
        return new AlertDialog.Builder(ctx)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.sendEmptyMessage(0);
                    }
                })
                .create();
    }
}
