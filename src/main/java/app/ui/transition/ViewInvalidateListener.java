/*
 * An update listener that invalidates the given view on every animation update, so it is redrawn
 * once per frame of the animator. The behavior argument is not stored.
 */
package app.ui.transition;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.transformation.FabTransformationBehavior;

/**
 * Requests a view invalidation on animation updates.
 */
public class ViewInvalidateListener implements ValueAnimator.AnimatorUpdateListener {
	@NonNull public final View view;

	public ViewInvalidateListener (@NonNull final FabTransformationBehavior fabTransformationBehavior,
			@NonNull final View view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate (@NonNull final ValueAnimator animation) {
		view.invalidate();
	}
}
