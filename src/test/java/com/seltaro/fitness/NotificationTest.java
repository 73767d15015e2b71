/*
 * Tests the notifications screen that the main activity's notifications menu item opens, using the
 * Robolectric runner. Three cases are covered: the list for member 101, a member with no
 * notifications, and a failing request. messages() clicks the menu item, runs the queued
 * main-thread work, checks that NotificationFragment is the fragment shown, waits for the list's
 * adapter, lays the activity out and returns the row texts. Each test first builds the home
 * activity through HomeTest.home with a user id and the "/gym1" path.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.fragments.NotificationFragment;
import com.seltaro.fitness.https.utils.UtilsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import strength.fitness.R;

/** Notifications, opened from the home screen's action bar. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> messages(MainActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.notifications);
        // Runs the work the click queued on the main thread, such as the fragment change, before
        // the shown fragment's class is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(NotificationFragment.class, HomeTest.shown(activity).getClass());
        final RecyclerView list = HomeTest.shown(activity).getView().findViewById(R.id.recyclerView);
        // The list has no adapter until the fetched notifications are bound, so its rows are read
        // only after one is set.
        Gym.waitFor(() -> list.getAdapter() != null);
        // Without a layout pass the RecyclerView has no child rows for Gym.texts to read.
        Gym.layout(activity);
        return Gym.texts(list);
    }

    @Test
    public void notificationsShowNewestFirstAndOnceAfterReopening() throws Exception {
        MainActivity activity = HomeTest.home(context, "101", "/gym1");
        // Three texts per row (title, sender, time), newest first: 03/15 09:30 AM, then 03/14
        // 07:05 PM, then 03/14 08:00 AM.
        List<String> expected = Arrays.asList(
                "New yoga class on Sundays", "Coach Mia", "03/15/2026 09:30 AM",
                "Pool closed for cleaning", "Front Desk", "03/14/2026 07:05 PM",
                "Holiday opening hours", "Front Desk", "03/14/2026 08:00 AM");
        assertEquals(expected, messages(activity));
        activity.onBackPressed();
        // Clearing the static list's adapter makes the second call wait for the adapter the
        // reopened screen sets, instead of passing on the one left from the first visit.
        NotificationFragment.rv1.setAdapter(null);
        assertEquals(expected, messages(activity));
        // The static mList still holds three entries, so reopening does not append the same
        // notifications again.
        assertEquals(3, NotificationFragment.mList.size());
    }

    @Test
    public void aMemberWithNoneSeesTheToast() throws Exception {
        MainActivity activity = HomeTest.home(context, "102", "/gym1");
        shadowOf(activity).clickMenuItem(R.id.notifications);
        // For member 102 a toast is the only sign, so the wait checks the latest toast text.
        Gym.waitFor(() -> "No Notifications".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSoapErrorShowsTheDialog() throws Exception {
        MainActivity activity = HomeTest.home(context, "101", "/gym1");
        // After home has loaded, the stored "url" preference is pointed at a local address that
        // refuses the connection, so the notifications request fails with the message checked
        // below.
        UtilsNew.addPreferenceString(context, "url", "http://127.0.0.1:1");
        shadowOf(activity).clickMenuItem(R.id.notifications);
        Gym.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Connection refused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
