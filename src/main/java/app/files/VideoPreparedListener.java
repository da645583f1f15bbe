/*
 * Prepared listener for the video screen. Once the player is ready, it reveals the video holder
 * view, starts playback, and registers a VideoInfoListener on that player.
 */
package app.files;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.caltevex.downloaderforpinterest.R;
import com.caltevex.downloaderforpinterest.VideoActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoActivity activity;
    public final VideoView videoView;
    public final MediaController controller;

    public VideoPreparedListener(VideoActivity activity, VideoView videoView, MediaController controller) {
        this.activity = activity;
        this.videoView = videoView;
        this.controller = controller;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        activity.findViewById(R.id.videoViewHolder).setVisibility(View.VISIBLE);
        videoView.start();
        // The info listener is set only after preparation, on the prepared player itself, and
        // receives the same activity and controller.
        player.setOnInfoListener(new VideoInfoListener(activity, controller));
    }

}
