/*
 * Builds a single-choice AlertDialog from a string-array resource and checks the entry equal to
 * the current value. Tapping an entry hands its text to the listener, when one is set, and then
 * dismisses the dialog.
 */
package com.seltaro.fitness.https.whiteelephant.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seltaro.fitness.https.whiteelephant.listener.GetSelectionListener;

import java.util.Arrays;

import strength.fitness.R;

/**
 * Lists the languages with the current one marked; a pick goes to the listener and closes it.
 */
public class LanguageDialog {
    /**
     * Built once in the constructor, so each show call reopens the same dialog with its list and
     * checked row unchanged.
     */
    private final AlertDialog dialog;
    private GetSelectionListener listener;

    public LanguageDialog(Context context, String current) {
        this(context, current, R.array.languages, R.string.select_language);
    }

    /**
     * Package-private so that a subclass can pass its own string array and title but keep the
     * click handling. The public constructor uses the languages array.
     */
    LanguageDialog(Context context, String current, int choices, int title) {
        // Final so the click listener can capture it. The which index it receives points into this
        // same array.
        final String[] items = context.getResources().getStringArray(choices);
        // indexOf gives -1 when current is not in the array, and AlertDialog then checks no row.
        // For example, with the array English, Français, Español and current Español, row 2 starts
        // checked.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, Arrays.asList(items).indexOf(current), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The field is read at tap time rather than captured at build time. A
                        // listener set after construction is therefore still called, and with none
                        // set the tap only closes the dialog.
                        if (listener != null) {
                            listener.getValue(items[which]);
                        }
                        d.dismiss();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }

    public void setSelectionListener(GetSelectionListener listener) {
        this.listener = listener;
    }
}
