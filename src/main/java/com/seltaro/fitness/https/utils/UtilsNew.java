/*
 * Wraps one private SharedPreferences file for the string and boolean values the screens share,
 * such as the login details and "formSubmitted". It also shows a short toast and a no-connection
 * alert. Every read and write goes through preferences(ctx), so all keys live in the same file
 * whichever context is passed.
 */
package com.seltaro.fitness.https.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.Toast;

import strength.fitness.R;

/**
 * The app's preferences, all in one file, and its plain messages.
 */
public class UtilsNew {
    /**
     * Renaming this would leave earlier stored values, including the login flag, in the old file.
     */
    private static final String PREFERENCES = "fitness_preferences";

    private static SharedPreferences preferences(Context ctx) {
        return ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public static String getPreferenceString(Context ctx, String key, String defaultValue) {
        return preferences(ctx).getString(key, defaultValue);
    }

    /** Stores the value and hands it back. */
    public static String addPreferenceString(Context ctx, String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read right after sees the new value.
        preferences(ctx).edit().putString(key, value).apply();
        return value;
    }

    public static boolean getPreferenceBoolean(Context ctx, String key, boolean defaultValue) {
        return preferences(ctx).getBoolean(key, defaultValue);
    }

    public static void addPreferenceBoolean(Context ctx, String key, boolean value) {
        preferences(ctx).edit().putBoolean(key, value).apply();
    }

    public static void showToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    /** Says that there is no connection and offers the system's network settings. */
    public static void showNetworkSettingAlert(final Context ctx) {
        // Built and shown in one step; Cancel only closes the dialog, as its listener is null.
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.no_connection_title)
                .setMessage(R.string.no_connection_message)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started from the context that showed the dialog.
                        ctx.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
