/*
 * Fades the service's floating view to fully transparent over 500 ms and passes the end of the
 * animation to a HideViewAnimatorListener; when the service has no floating view it does nothing.
 */
package app.files;

import android.view.View;

import com.caltevex.downloaderforpinterest.floatingservice;

public final class FloatingFadeRunnable implements Runnable {

    public final floatingservice service;

    public FloatingFadeRunnable(floatingservice service) {
        this.service = service;
    }

    @Override
    public final void run() {
        View floatingView = service.floatingView;
        if (floatingView != null) {
            floatingView.animate().alpha(0.0F).setDuration(500L).setListener(new HideViewAnimatorListener(service));
        }
    }
}
