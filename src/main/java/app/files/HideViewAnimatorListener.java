/*
 * Animator callback that sets the service's floatingView to GONE once an animation ends, so the
 * view leaves the layout only after the animation has played.
 */
package app.files;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.caltevex.downloaderforpinterest.floatingservice;

public class HideViewAnimatorListener extends AnimatorListenerAdapter
{
    public final floatingservice service;

    public HideViewAnimatorListener( final floatingservice service )
    {
        this.service = service;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        service.floatingView.setVisibility(View.GONE);
    }
}
