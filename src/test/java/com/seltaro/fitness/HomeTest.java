/*
 * Robolectric tests for login, the home grid, tile navigation, the offline alert and switching to
 * a partner gym, all run against the local gym server. The static helpers home, tap and shown are
 * also used by AccountTest. home stores a member and waits for the grid adapter, tap lays out the
 * grid and clicks a tile's icon, and shown reads the fragment in the main container. Tiles and
 * replies arrive asynchronously, so every check that depends on the server waits on the main
 * looper first.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.seltaro.fitness.activities.LoginActivity;
import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.fragments.*;
import com.seltaro.fitness.https.utils.UtilsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import strength.fitness.R;

/** The start: log in, the home grid, its tiles and the share-app switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the home screen of a member and waits for the tiles. */
    static MainActivity home(Intent intent) throws Exception {
        // setup runs the activity through create, start and resume. The grid adapter appears only
        // once the tile reply arrives, hence the wait, and the layout then creates the cells that
        // tap and texts need.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.grid);
        Gym.waitFor(() -> grid.getAdapter() != null);
        Gym.layout(activity);
        return activity;
    }

    static MainActivity home(Context context, String userId, String gym) throws Exception {
        // The preferences are written before the activity is built so that MainActivity reads this
        // member and gym when it is created.
        Gym.member(context, userId, gym);
        return home(new Intent(context, MainActivity.class));
    }

    /** Taps the icon of the tile with this text. */
    static void tap(MainActivity activity, String text) {
        Gym.layout(activity);
        // The text must be on a visible tile. The click goes to the icon R.id.iv in the label's
        // parent cell, not to the label itself.
        TextView label = Gym.withText(activity.findViewById(R.id.grid), text);
        ((View) label.getParent()).findViewById(R.id.iv).performClick();
        // Runs the fragment transaction or request the click posted, so callers see its result
        // right away.
        shadowOf(activity.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity activity) {
        // Null while nothing has been placed in the container, which the offline test relies on.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private LoginActivity login(String password) {
        // Points the login form at the /gym1 path of the local server. The click only starts the
        // request, so callers wait for the outcome.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.address)).setText(addressOf("/gym1"));
        ((EditText) activity.findViewById(R.id.login_id)).setText("anna");
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    private static String addressOf(String gym) {
        // Wraps the checked exception in an AssertionError so the address can be used inline in
        // asserts and in login.
        try {
            return Gym.address() + gym;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aMemberLogsIn() throws Exception {
        final LoginActivity activity = login("secret");
        Gym.waitFor(activity::isFinishing);
        // Login for anna starts MainActivity and stores UserId 101 and the /gym1 url.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("101", UtilsNew.getPreferenceString(context, "UserId", ""));
        assertEquals(addressOf("/gym1"), UtilsNew.getPreferenceString(context, "url", ""));
        // Logged in, the launcher goes straight to the home screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        final LoginActivity activity = login("wrong");
        Gym.waitFor(() -> "Invalid login id or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The default is false, so this passes whether the flag was stored as false or never
        // written.
        assertFalse(UtilsNew.getPreferenceBoolean(context, "formSubmitted", false));
    }

    @Test
    public void theGridShowsTheMembersTiles() throws Exception {
        MainActivity activity = home(context, "101", "/gym1");
        GridView grid = activity.findViewById(R.id.grid);
        List<String> texts = Gym.texts(grid);
        assertTrue(texts.contains("My Schedule"));
        assertTrue(texts.contains("Partner Gym"));
        // The last tile, whose ShowTab is False, is taken out without a crash.
        assertFalse(texts.contains("Hidden Referral"));
        // 27 tiles remain in the adapter once the hidden one is dropped.
        assertEquals(27, grid.getAdapter().getCount());
        // The blank Shared_Title keeps its cell, with nothing shown in it.
        View blank = grid.getChildAt(6);
        assertEquals(View.VISIBLE, blank.getVisibility());
        assertEquals(View.INVISIBLE, blank.findViewById(R.id.tv).getVisibility());
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        // Insertion order fixes the tap order. Using the tile text as the assert message names the
        // failing tile. Videos 1 and Videos 10 map to the same fragment class.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("My Schedule", ViewScheduleFragment.class);
        screens.put("Classes", RegisterForClassFragment.class);
        screens.put("Schedule PT", SchedulePTFragment.class);
        screens.put("Check-ins", ViewCheckInFragment.class);
        screens.put("Purchase Services", PurchaseServiceFragment.class);
        screens.put("Referral", ReferalFragment.class);
        screens.put("Videos 1", VideosFragmentNew.class);
        screens.put("Videos 2", VideosFragment1New.class);
        screens.put("Videos 3", VideosFragment2New.class);
        screens.put("Videos 10", VideosFragmentNew.class);
        screens.put("Billing Info", BillingFragment.class);
        screens.put("My Account", MyAccountFragment.class);
        screens.put("Pending Services", PendingBillingPaymentFragment.class);
        screens.put("Pending Membership", PendingMemberDetailsFragment.class);
        screens.put("Purchase Class", RegisterPurchaseClassServiceFragment.class);
        screens.put("Station Matrix", ScheduleStationMatrix.class);
        screens.put("Contest", ContestFragment.class);
        MainActivity activity = home(context, "101", "/gym1");
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            tap(activity, screen.getKey());
            assertEquals(screen.getKey(), screen.getValue(), shown(activity).getClass());
            // Back pops the stack.
            activity.onBackPressed();
            // A back-stack count of zero after each back means every tile is tapped from the bare
            // grid.
            assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
    }

    @Test
    public void offlineATileShowsTheNetworkAlert() throws Exception {
        MainActivity activity = home(context, "101", "/gym1");
        // A null active network makes the app see no connection. shown is then null because
        // nothing entered the container.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(activity, "My Account");
        assertNull(shown(activity));
        assertEquals(context.getString(R.string.no_connection_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theShareTileSwitchesToThePartnerGymAndBack() throws Exception {
        MainActivity home = home(context, "101", "/gym1");
        tap(home, "Partner Gym");
        Gym.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The partner intent carries isBackData true, and the stored url has already moved to
        // /gym2 before that home opens.
        Intent partnerIntent = shadowOf(home).getNextStartedActivity();
        assertTrue(partnerIntent.getBooleanExtra("isBackData", false));
        assertEquals(addressOf("/gym2"), UtilsNew.getPreferenceString(context, "url", ""));

        // Builds the partner home from the captured intent, so the extra reaches it as it would in
        // the app.
        MainActivity partner = home(partnerIntent);
        List<String> texts = Gym.texts(partner.findViewById(R.id.grid));
        assertTrue(texts.contains("Partner Videos"));
        // With isBackData the tile whose text is exactly "Video" is hidden.
        assertFalse(texts.contains("Video"));
        // Back starts a home without isBackData and restores the /gym1 url, while UserId stays 101
        // throughout.
        tap(partner, "Back");
        Gym.waitFor(() -> shadowOf(partner).peekNextStartedActivity() != null);
        assertFalse(shadowOf(partner).getNextStartedActivity().hasExtra("isBackData"));
        assertEquals(addressOf("/gym1"), UtilsNew.getPreferenceString(context, "url", ""));
        assertEquals("101", UtilsNew.getPreferenceString(context, "UserId", ""));
    }

    @Test
    public void aFailedShareRequestShowsTheError() throws Exception {
        // Ben's partner gym is not on the server. The tile after his share tile names another
        // gym, and the tapped tile's own is asked.
        MainActivity home = home(context, "102", "/gym1");
        tap(home, "Partner Gym");
        Gym.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("HTTP request failed, HTTP status: 404", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
