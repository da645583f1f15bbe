/*
 * An animator listener that, when the animation ends, reads the reveal info from the view, sets
 * its c field to Float.MAX_VALUE, and passes it back through setRevealInfo. The behavior argument
 * is not stored.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

import com.google.android.material.transformation.FabTransformationBehavior;

import d.b.b.b.g.d_2;

/**
 * Resets circular reveal info after the transition completes.
 */
public class RevealResetListener extends AnimatorListenerAdapter {
	@NonNull public final d_2 revealView;

	public RevealResetListener (@NonNull final FabTransformationBehavior fabTransformationBehavior,
			@NonNull final d_2 revealView) {
		this.revealView = revealView;
	}

	@Override
	public void onAnimationEnd (@NonNull final Animator animation) {
		final d_2.e revealInfo = revealView.getRevealInfo();
		revealInfo.c = Float.MAX_VALUE;
		revealView.setRevealInfo(revealInfo);
	}
}
