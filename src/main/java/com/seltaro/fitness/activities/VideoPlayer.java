/*
 * Plays one video from the intent's URI in a VideoView, with a MediaController anchored to the
 * view; playback starts as soon as the screen is created.
 */
package com.seltaro.fitness.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import strength.fitness.R;

/**
 * Plays the video at the "videoURL" extra, with playback controls.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView videoView = findViewById(R.id.video_view);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // The caller must put a "videoURL" string extra in the intent.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoURL")));
        videoView.start();
    }
}
