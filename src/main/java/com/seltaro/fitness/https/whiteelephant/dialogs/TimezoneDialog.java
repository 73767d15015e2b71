package com.seltaro.fitness.https.whiteelephant.dialogs;

import android.content.Context;

import com.seltaro.fitness.https.whiteelephant.listener.GetSelectionListener;

import strength.fitness.R;

/**
 * Lists the time zones with the current one marked; a pick goes to the listener and closes it.
 */
public class TimezoneDialog extends LanguageDialog {

    public TimezoneDialog(Context context, String current) {
        super(context, current, R.array.timezones, R.string.select_timezone);
    }

    public void setGetSelectionListener(GetSelectionListener listener) {
        setSelectionListener(listener);
    }
}
