/*
 * Pan and pinch-zoom handler for the image view of ImageActivity. On each event it updates the
 * matrix, saved matrix, start point, midpoint, scales and mode held in the activity, then applies
 * the matrix to the touched view. Every move starts again from savedMatrix, which is captured when
 * a finger goes down, so movement is measured from the start of the gesture rather than added up
 * step by step.
 */
package app.files;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.caltevex.downloaderforpinterest.ImageActivity;

public final class ImageTouchListener implements View.OnTouchListener {
    public final ImageActivity activity;

    public ImageTouchListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        // mode: 0 = none, 1 = drag, 2 = zoom
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // One finger down begins a drag: the current matrix and scale are saved, and the
                // touch point becomes the origin for translations.
                activity.savedMatrix.set(activity.matrix);
                activity.savedScale = activity.scale;
                activity.start.set(event.getX(), event.getY());
                activity.mode = 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                activity.mode = ImageActivity.NO_STATE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.oldDistance = activity.spacing(event);
                // Zoom starts only if the value from spacing exceeds 10; otherwise the mode stays
                // as it was.
                if (activity.oldDistance > 10.0F) {
                    activity.savedMatrix.set(activity.matrix);
                    activity.savedScale = activity.scale;
                    // zoom around the midpoint of the two fingers
                    activity.mid.set((event.getX(1) + event.getX(0)) / 2.0F,
                        (event.getY(1) + event.getY(0)) / 2.0F);
                    activity.mode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.mode == 1) {
                    // Because savedMatrix is restored first, the offset from start is the whole
                    // drag so far, not an increment.
                    activity.matrix.set(activity.savedMatrix);
                    activity.matrix.postTranslate(event.getX() - activity.start.x,
                        event.getY() - activity.start.y);
                } else if (activity.mode == 2) {
                    float newDistance = activity.spacing(event);
                    if (newDistance > 10.0F) {
                        activity.matrix.set(activity.savedMatrix);
                        // Example: oldDistance 100, newDistance 150 and savedScale 1 give a factor
                        // of 1.5 and a scale of 1.5; if maxScale were 1.2, the factor is cut to
                        // 1.2 / 1 and the scale set to 1.2.
                        float factor = newDistance / activity.oldDistance;
                        activity.scale = activity.savedScale * factor;
                        // keep the scale between the limits
                        if (activity.scale > activity.maxScale) {
                            factor = activity.maxScale / activity.savedScale;
                            activity.scale = activity.maxScale;
                        } else if (activity.scale < activity.minScale) {
                            factor = activity.minScale / activity.savedScale;
                            activity.scale = activity.minScale;
                        }
                        activity.matrix.postScale(factor, factor, activity.mid.x, activity.mid.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(activity.matrix);
        // Returning true consumes every event, so the later move and up events keep arriving here.
        return true;
    }
}
