/*
 * Shows the account menu: five entries open detail screens, two labels pick a language and a time
 * zone through dialogs, and an icon logs the user out. onCreateView finds the views and attaches
 * the listeners; the five menu entries share onClick, which picks a fragment by view id and passes
 * it to switchFragment. switchFragment replaces the content frame and keys the entry by the
 * fragment's class name, so repeated taps reuse a back-stack entry instead of stacking copies.
 * Logout clears the stored session preferences and returns to LoginActivity.
 */
package com.seltaro.fitness.activities.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltaro.fitness.activities.LoginActivity;
import com.seltaro.fitness.activities.adapter.ViewFitnessPagerAdapter;
import com.seltaro.fitness.https.utils.NetworkUtil;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.https.whiteelephant.dialogs.LanguageDialog;
import com.seltaro.fitness.https.whiteelephant.dialogs.TimezoneDialog;
import com.seltaro.fitness.https.whiteelephant.listener.GetSelectionListener;

import strength.fitness.R;

public class MyAccountFragment extends Fragment implements View.OnClickListener {
    /**
     * Current selections, passed to each dialog as its starting value and replaced when the dialog
     * reports a choice; they live only in this fragment instance.
     */
    String languageStr = "English";
    String timezoneStr = "Eastern Standard Time | UTC-05";
    /**
     * Static and set in onCreate from getActivity(); the logout dialog and switchFragment use it.
     */
    public static Context mContext;
    ImageView logout;
    TextView memberShip, services, assessments, attendance, billingInfo, language, timezone;
    View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_account, container, false);
        logout = mView.findViewById(R.id.logout);
        memberShip = mView.findViewById(R.id.member_ship);
        services = mView.findViewById(R.id.services);
        assessments = mView.findViewById(R.id.Assessments);
        attendance = mView.findViewById(R.id.Attendance);
        billingInfo = mView.findViewById(R.id.Billing_Info);
        memberShip.setOnClickListener(this);
        services.setOnClickListener(this);
        assessments.setOnClickListener(this);
        attendance.setOnClickListener(this);
        billingInfo.setOnClickListener(this);

        language=mView.findViewById(R.id.selected_language);
        timezone=mView.findViewById(R.id.selected_timezone);
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LanguageDialog dialog = new LanguageDialog(getContext(),languageStr);
                dialog.show();
                // The listener is attached after show(); languageStr and the label change only
                // when the dialog calls getValue.
                dialog.setSelectionListener(new GetSelectionListener() {
                    @Override
                    public void getValue(String value) {
                        languageStr=value;
                        language.setText("Selected Language : "+value);
                    }
                });

            }
        });

        timezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              final TimezoneDialog dialog = new TimezoneDialog(getContext(),timezoneStr);
                dialog.show();
                // Same pattern as the language label: timezoneStr and the label change only when
                // the dialog reports a value.
                dialog.setGetSelectionListener(new GetSelectionListener() {
                    @Override
                    public void getValue(String value) {
                        timezoneStr=value;
                        timezone.setText("Selected Time Zone : "+value);
                    }
                });
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("Do you want to logout?");

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Resets the saved session; url and UserId are the values the fragments
                        // here read to build their requests.
                        UtilsNew.addPreferenceBoolean(mContext, "formSubmitted", false);
                        UtilsNew.addPreferenceString(mContext, "UserId", "");
                        UtilsNew.addPreferenceString(mContext, "password", "");
                        UtilsNew.addPreferenceString(mContext, "url", "");
                        Intent logoutIntent = new Intent(mContext, LoginActivity.class);
                        startActivity(logoutIntent);
                        // Finishing the host activity takes it off the activity stack, so Back
                        // from the login screen does not return to the account screens.
                        getActivity().finish();
                    }
                });

                builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
                builder.create().show();
            }
        });

        return mView;
    }

    /**
     * Works only with a network connection; otherwise it shows the network settings alert and the
     * screen stays as it is.
     */
    private void switchFragment(Fragment fragment) {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            // The class name serves as both the fragment tag and the back-stack name, so each kind
            // of detail screen has at most one entry.
            String backStateName = fragment.getClass().getName();

            FragmentManager manager = getFragmentManager();
            // With flag 0 this pops every entry above the named one and leaves it on top,
            // returning true if anything was popped. Example: open Billing, then Attendance, then
            // tap Billing: Attendance is popped, Billing shows again, and no new transaction is
            // made.
            boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);


            // Covers the fragment already on top: nothing was popped, but the tag is found and
            // added, so a second tap on Billing does nothing.
            Fragment currentFragment = manager.findFragmentByTag(backStateName);
            boolean fragmentExists = false;
            if (currentFragment != null) {
                fragmentExists = currentFragment.isAdded();
            }

            if (!fragmentPopped && !fragmentExists) { //fragment not in back stack, create it.
                FragmentTransaction ft = manager.beginTransaction();
                // Enter and exit animations for this change, then the pair used when Back reverses
                // it.
                ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_bottom);
                ft.replace(R.id.frame_container, fragment, backStateName).addToBackStack(backStateName).commit();
            }
        } else {
            UtilsNew.showNetworkSettingAlert(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Attendance) {
            switchFragment(new ViewCheckInFragment());
        } else if (v.getId() == R.id.Billing_Info) {
            switchFragment(new BillingFragment());
        } else if (v.getId() == R.id.Assessments) {
            switchFragment(new ViewFitnessPagerAdapter());
        } else if (v.getId() == R.id.member_ship) {
            switchFragment(new MembershipInfo());
        } else
            switchFragment(new ServiceInfoFragment());

    }
}
