/*
 * An animator listener that puts an overlay drawable on the reveal view for the length of one
 * animation: it is set at start and cleared to null at end. onAnimationEnd also fires after a
 * cancel, so the overlay is removed either way. The behavior argument is not stored.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.google.android.material.transformation.FabTransformationBehavior;

import d.b.b.b.g.d_2;

/**
 * Sets/clears the reveal overlay drawable during the animation.
 */
public class OverlayDrawableListener extends AnimatorListenerAdapter {
	@NonNull public final d_2 revealView;
	public final Drawable overlayDrawable;

	public OverlayDrawableListener (@NonNull final FabTransformationBehavior fabTransformationBehavior,
			@NonNull final d_2 revealView, final Drawable overlayDrawable) {
		this.revealView = revealView;
		this.overlayDrawable = overlayDrawable;
	}

	@Override
	public void onAnimationStart (@NonNull final Animator animation) {
		revealView.setCircularRevealOverlayDrawable(overlayDrawable);
	}

	@Override
	public void onAnimationEnd (@NonNull final Animator animation) {
		revealView.setCircularRevealOverlayDrawable(null);
	}
}
