/*
 * Robolectric tests that log member 101 into the local gym server, open My Account from the home
 * grid, and drive its entries, pickers, logout and sub-screens. Each test checks the fragment
 * shown, the dialogs and toasts raised, the stored preferences, or the texts drawn. The helpers
 * build on each other: account reaches the starting screen, open taps an entry and flushes the
 * fragment transaction, rows waits until a list has an exact row count, and pick drives a
 * selection dialog. The expected strings mirror the server's fixed data.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.seltaro.fitness.activities.LoginActivity;
import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.adapter.ViewFitnessPagerAdapter;
import com.seltaro.fitness.activities.fragments.*;
import com.seltaro.fitness.https.utils.UtilsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import strength.fitness.R;

/** My Account: its entries, the pickers, logout, membership, services, check-ins and assessments. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The Robolectric application. The app stores its preferences through this same context, which
     * lets the tests read and set them directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stores member 101 at /gym1, waits for the home tiles, then taps My Account. Because tap
     * idles the main looper, the account fragment is already in place on return.
     */
    private MainActivity account() throws Exception {
        MainActivity activity = HomeTest.home(context, "101", "/gym1");
        HomeTest.tap(activity, "My Account");
        return activity;
    }

    /** Taps an entry of the shown screen and returns the screen it opens. */
    private static Fragment open(MainActivity activity, int entry) {
        // The transaction flush is needed because the click only commits the fragment change.
        // Without it, shown would still return the previous screen.
        HomeTest.shown(activity).getView().findViewById(entry).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return HomeTest.shown(activity);
    }

    /** The texts of the rows of the shown screen's list, once it has this many. */
    private static List<String> rows(MainActivity activity, int count) throws Exception {
        // Lays out on every pass so the RecyclerView binds its rows as data arrives. The count
        // must match exactly, so a list that overshoots never satisfies the wait and the test
        // times out.
        Gym.waitFor(() -> {
            Gym.layout(activity);
            RecyclerView list = HomeTest.shown(activity).getView().findViewById(R.id.recyclerView);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        // A last layout so every row's views exist before texts collects them. Only visible
        // TextViews are read, so hidden fields do not appear in the result.
        Gym.layout(activity);
        return Gym.texts(HomeTest.shown(activity).getView().findViewById(R.id.recyclerView));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainActivity activity = account();
        // Parallel with screens: entry i must open screens[i]. Back after each entry returns to
        // MyAccountFragment, so the next findViewById runs on the account screen.
        int[] entries = {R.id.member_ship, R.id.services, R.id.Assessments, R.id.Attendance, R.id.Billing_Info};
        List<Class<?>> screens = Arrays.asList(MembershipInfo.class, ServiceInfoFragment.class,
                ViewFitnessPagerAdapter.class, ViewCheckInFragment.class, BillingFragment.class);
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens.get(i), open(activity, entries[i]).getClass());
            activity.onBackPressed();
            assertEquals(MyAccountFragment.class, HomeTest.shown(activity).getClass());
        }
        // Offline, an entry shows the network alert instead.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the click does not navigate. The same MyAccountFragment stays
        // shown, and the alert raised instead carries the no-connection title.
        assertEquals(MyAccountFragment.class, open(activity, R.id.member_ship).getClass());
        assertEquals(context.getString(R.string.no_connection_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * Checks that the row checked on opening equals current, then clicks choice by its position in
     * the array that matches the label. That array must be the one the dialog was built from, or
     * the position would land on another entry. The dialog must be closed after the click.
     */
    private static void pick(MainActivity activity, int label, String current, String choice) {
        HomeTest.shown(activity).getView().findViewById(label).performClick();
        ListView choices = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(current, choices.getItemAtPosition(choices.getCheckedItemPosition()));
        shadowOf(choices).performItemClick(Arrays.asList(activity.getResources().getStringArray(
                label == R.id.selected_language ? R.array.languages : R.array.timezones)).indexOf(choice));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void thePickersChangeTheirLabelAndReopenOnTheLastPick() throws Exception {
        MainActivity activity = account();
        // The second pick expects Français to be checked on reopening, so the screen must pass the
        // last pick, not the original value, as the current one.
        pick(activity, R.id.selected_language, "English", "Français");
        pick(activity, R.id.selected_language, "Français", "Español");
        TextView language = HomeTest.shown(activity).getView().findViewById(R.id.selected_language);
        assertEquals("Selected Language : Español", language.getText().toString());
        pick(activity, R.id.selected_timezone, "Eastern Standard Time | UTC-05", "Pacific Standard Time | UTC-08");
        pick(activity, R.id.selected_timezone, "Pacific Standard Time | UTC-08", "Central Standard Time | UTC-06");
        TextView timezone = HomeTest.shown(activity).getView().findViewById(R.id.selected_timezone);
        assertEquals("Selected Time Zone : Central Standard Time | UTC-06", timezone.getText().toString());
    }

    @Test
    public void logoutClearsTheMemberAndCancelKeepsThem() throws Exception {
        MainActivity activity = account();
        HomeTest.shown(activity).getView().findViewById(R.id.logout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to logout?", shadowOf(dialog).getMessage().toString());
        // Cancel path: after the posted work runs, the dialog is closed, the activity keeps
        // running and UserId is still 101.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("101", UtilsNew.getPreferenceString(context, "UserId", ""));

        HomeTest.shown(activity).getView().findViewById(R.id.logout).performClick();
        // Confirm path: the activity finishes and starts LoginActivity. The defaults x and true
        // differ from the expected values, so the asserts prove the keys were written as empty and
        // false, not merely left unset.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UtilsNew.getPreferenceString(context, "UserId", "x"));
        assertEquals("", UtilsNew.getPreferenceString(context, "url", "x"));
        assertFalse(UtilsNew.getPreferenceBoolean(context, "formSubmitted", true));
    }

    @Test
    public void membershipListsTheMembersLines() throws Exception {
        MainActivity activity = account();
        // The lines load asynchronously, so the wait runs until the text is non-empty. Each line,
        // the last included, ends in a newline.
        final TextView lines = open(activity, R.id.member_ship).getView().findViewById(R.id.display_name);
        Gym.waitFor(() -> lines.length() > 0);
        assertEquals("Plan: Gold\nMember Since: 01/05/2024\nHome Club: Downtown\n", lines.getText().toString());
    }

    @Test
    public void aSoapErrorOnMembershipShowsTheDialog() throws Exception {
        MainActivity activity = account();
        // Switches the member after the account screen is open. For 999 the expected outcome is
        // the No data found toast with no dialog.
        UtilsNew.addPreferenceString(context, "UserId", "999");
        open(activity, R.id.member_ship);
        Gym.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() == null
                && "No data found".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Port 1 on loopback refuses the connection. Back and reopen make a fresh request to the
        // new url, and the dialog shows the exception text.
        UtilsNew.addPreferenceString(context, "url", "http://127.0.0.1:1");
        activity.onBackPressed();
        open(activity, R.id.member_ship);
        Gym.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Connection refused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void servicesListTheMembersServices() throws Exception {
        MainActivity activity = account();
        // Three rows expected. In the first, the location appears as a bare line without a label,
        // just before the status line.
        open(activity, R.id.services);
        assertEquals(Arrays.asList(
                "Service-Id : S-1\nService Name : Personal Training\nSession Types : 1 on 1\nSession Total : 10\n"
                        + "Sessions Left : 4\nSessions End : 06/30/2026\nStart Date : 01/01/2026\nDowntown\nService Status : Active",
                // An empty location comes as anyType{} and is left out.
                "Service-Id : S-2\nService Name : Swim Lessons\nSession Types : Group\nSession Total : 8\n"
                        + "Sessions Left : 8\nSessions End : 09/30/2026\nStart Date : 04/01/2026\nService Status : Pending",
                // So is a location that the reply leaves out.
                "Service-Id : S-3\nService Name : Sauna\nSession Types : Open\nSession Total : 5\n"
                        + "Sessions Left : 5\nSessions End : 12/31/2026\nStart Date : 06/01/2026\nService Status : Active"),
                rows(activity, 3));
    }

    @Test
    public void attendanceListsTheMembersCheckIns() throws Exception {
        MainActivity activity = account();
        open(activity, R.id.Attendance);
        // The first row is checked line by line. The second is checked only by its last line, the
        // location.
        List<String> rows = rows(activity, 2);
        assertEquals("Swipe Card Id : SC-101\nPrime# : P1\nFirst Name : Anna\nLast Name : Lee\nMemberType : Adult\n"
                + "Membership Type : Gold\nDate Of Visit : 03/12/2026\nTime Of Visit : 06:45 AM\nCheck-In Location : Downtown", rows.get(0));
        assertTrue(rows.get(1).endsWith("Check-In Location : Riverside"));
    }

    @Test
    public void assessmentsShowTwoTabsAndOneChartPerGraph() throws Exception {
        MainActivity activity = account();
        open(activity, R.id.Assessments);
        Gym.layout(activity);
        // Reads the tab strip's visible texts, so the order of the two tabs is checked as well.
        List<String> tabs = Gym.texts(HomeTest.shown(activity).getView().findViewById(R.id.tabs));
        assertEquals(Arrays.asList("Graphs", "Images"), tabs);
        // The graph page is a child of the shown fragment, found by type rather than by position,
        // and its list is filled asynchronously.
        final Fragment graphs = HomeTest.shown(activity).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ViewGraphFragment).findFirst().get();
        final RecyclerView list = graphs.getView().findViewById(R.id.recyclerView);
        Gym.waitFor(() -> list.getAdapter() != null);
        Gym.layout(activity);
        assertEquals(Arrays.asList("Body Weight", "Body Fat %"), Gym.texts(list));
        // Worked case: three labels give only two entries, and the second sits at x index 2 with
        // value 79, so the skipped value still holds its label slot.
        BarData weight = ((BarChart) list.getChildAt(0).findViewById(R.id.chart)).getData();
        // "n/a" is skipped, and its label kept, so the bars stay over their labels.
        assertEquals(Arrays.asList("Jan", "Feb", "Mar"), weight.getXVals());
        assertEquals(2, weight.getDataSet().getYVals().size());
        assertEquals(2, weight.getDataSet().getYVals().get(1).getXIndex());
        assertEquals(79f, weight.getDataSet().getYVals().get(1).getVal(), 0f);
        // Back leaves no pages behind.
        activity.onBackPressed();
        // After back, the activity's manager must hold exactly the fragment now shown and nothing
        // left over from the pager.
        assertEquals(Arrays.asList(HomeTest.shown(activity)), activity.getSupportFragmentManager().getFragments());
    }
}
