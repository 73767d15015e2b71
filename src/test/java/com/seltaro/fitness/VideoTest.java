/*
 * Tests the Video tiles of the home screen and playing a video with the Robolectric runner.
 * playlist() opens home for member 101, taps a tile, waits for the list's adapter, lays out and
 * returns every text of the shown fragment. Those texts are the tile's title, then each video's
 * title and id. The activity and list fields it sets are used by later steps. Tapping a row sends
 * a request. On success VideoPlayer is started with a "videoURL" extra. When the reply has no
 * transaction row, or the request fails, no activity is started.
 */
package com.seltaro.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.seltaro.fitness.activities.MainActivity;
import com.seltaro.fitness.activities.VideoPlayer;
import com.seltaro.fitness.activities.adapter.VideosAdapter;
import com.seltaro.fitness.https.utils.UtilsNew;
import com.seltaro.fitness.model.PlaylistItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import strength.fitness.R;

/** Videos: a Video tile's playlist, and playing a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by playlist(); read by the later clicks and by the checks on started activities.
     */
    private MainActivity activity;
    /**
     * The RecyclerView of the fragment last shown; it is fetched again after each tile tap,
     * because the earlier reference belongs to the previous fragment.
     */
    private RecyclerView list;

    private List<String> playlist(String tile) throws Exception {
        activity = HomeTest.home(context, "101", "/gym1");
        HomeTest.tap(activity, tile);
        list = HomeTest.shown(activity).getView().findViewById(R.id.recyclerView);
        Gym.waitFor(() -> list.getAdapter() != null);
        Gym.layout(activity);
        // Reads the whole fragment view, not only the list, so the tile's title comes first.
        return Gym.texts(HomeTest.shown(activity).getView());
    }

    @Test
    public void aVideoTileListsItsCategory() throws Exception {
        // "Videos 1" lists two videos, each as title then id.
        assertEquals(Arrays.asList("Videos 1", "Morning Yoga", "V-1", "Core Basics", "V-2"), playlist("Videos 1"));
        // Going back to home and tapping a different tile loads that tile's own category, here a
        // single video.
        activity.onBackPressed();
        HomeTest.tap(activity, "Videos 7");
        list = HomeTest.shown(activity).getView().findViewById(R.id.recyclerView);
        Gym.waitFor(() -> list.getAdapter() != null);
        Gym.layout(activity);
        assertEquals(Arrays.asList("Videos 7", "HIIT 20", "V-7"), Gym.texts(HomeTest.shown(activity).getView()));
    }

    @Test
    public void tappingAVideoRecordsItAndPlaysIt() throws Exception {
        playlist("Videos 1");
        // A tap right after rows are added, before the list lays out again, plays the card tapped.
        ((VideosAdapter) list.getAdapter()).add(Arrays.asList(new PlaylistItem("V-3", "Cool Down", null, "")));
        // Child 1 is the second card, "Core Basics", whose address the intent must carry even
        // though the adapter has just changed.
        list.getChildAt(1).performClick();
        // The player is started only after the tap's reply, so the test waits until an intent is
        // queued. peek leaves it there for the get below.
        Gym.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gym.address() + "/videos/core-basics.mp4", play.getStringExtra("videoURL"));
        // setup() takes VideoPlayer through create, start and resume with the captured intent,
        // after which its VideoView holds the same address.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals(Gym.address() + "/videos/core-basics.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aTapWithoutATransactionOrWithAnErrorOpensNothing() throws Exception {
        playlist("Videos 1");
        // Ben has no access to Anna's videos: the reply carries no transaction row.
        UtilsNew.addPreferenceString(context, "UserId", "102");
        list.getChildAt(0).performClick();
        // Nothing observable happens on this path, so the test sleeps to give the reply time, then
        // runs pending main-thread work before checking that nothing started.
        Thread.sleep(500);
        shadowOf(activity.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The local address that refuses connections makes the next tap fail, and the alert shows
        // that error.
        UtilsNew.addPreferenceString(context, "url", "http://127.0.0.1:1");
        list.getChildAt(0).performClick();
        Gym.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Connection refused", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The failing request also leaves no activity started.
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }
}
