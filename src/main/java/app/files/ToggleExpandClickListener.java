/*
 * Toggles the caption between three lines and no line limit on each click, with no throttle.
 * captionExpanded records which state is showing and must agree with the caption's max lines.
 */
package app.files;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Toggles caption text expansion.
 */
public final class ToggleExpandClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment fragment;

	public ToggleExpandClickListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		if (fragment.captionExpanded) {
			fragment.captionText.setMaxLines(3);
			fragment.captionExpanded = false;
		} else {
			fragment.captionText.setMaxLines(Integer.MAX_VALUE);
			fragment.captionExpanded = true;
		}
	}
}
