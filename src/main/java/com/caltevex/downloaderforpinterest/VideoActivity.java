/*
 * Plays the video at the "video_url" intent extra in a VideoView with a MediaController anchored
 * to it, keeping the controller hidden at first and handing the activity, view and controller to
 * VideoPreparedListener for when the media is ready. The back button calls
 * MediaStoreHighly.reset() before finishing, while the up button only finishes.
 */
package com.caltevex.downloaderforpinterest;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import c.b.c.l;

import app.files.VideoPreparedListener;

public class VideoActivity extends l {

    @Override
    public void onBackPressed() {
        // reset() runs only on the back button path; leaving through the up button or any other
        // route skips it.
        MediaStoreHighly.reset();
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        if(s() != null){
            s().n(true);
            s().s("");
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            s().l(colorDrawable);
        }

        Intent intent = getIntent();
        if(intent != null){
            String videoPath = intent.getStringExtra("video_url");
            // An empty path leaves the VideoView without a source and no prepared listener is
            // attached.
            if(!videoPath.equals("")){
                final VideoView videoView = findViewById(R.id.videoView);
                videoView.setVideoPath(videoPath);
                MediaController mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
                mediaController.setMediaPlayer(videoView);
                videoView.setMediaController(mediaController);
                // The controller is wired to the player but hidden here; the prepared listener
                // receives it.
                mediaController.setVisibility(View.INVISIBLE);
                videoView.setOnPreparedListener(new VideoPreparedListener(this, videoView, mediaController));
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
