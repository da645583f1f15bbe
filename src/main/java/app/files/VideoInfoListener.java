/*
 * Info listener that reacts only to the rendering-start event. It then hides the
 * videoActivityProgress view, calls hide on the controller and sets the controller visible, and
 * reports the event as handled. Every other event returns false.
 */
package app.files;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.caltevex.downloaderforpinterest.R;
import com.caltevex.downloaderforpinterest.VideoActivity;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final VideoActivity activity;
    public final MediaController controller;

    public VideoInfoListener(VideoActivity activity, MediaController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean handled = false;
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // first frame is shown: hide the progress indicator
            activity.findViewById(R.id.videoActivityProgress).setVisibility(View.INVISIBLE);
            // hide is called before the controller is set visible, so the controller is made
            // visible without being shown at this moment.
            controller.hide();
            controller.setVisibility(View.VISIBLE);
            handled = true;
        }
        return handled;
    }
}
