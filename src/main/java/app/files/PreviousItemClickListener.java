/*
 * A throttled click handler that asks the fragment to show the page group before the current one,
 * at most once per 500 ms of the shared lastTimestamp.
 */
package app.files;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Moves to the previous page group (throttled).
 */
public final class PreviousItemClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment fragment;

	public PreviousItemClickListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		if ((SystemClock.elapsedRealtime() - fragment.lastTimestamp) >= 500) {
			fragment.lastTimestamp = SystemClock.elapsedRealtime();
			// No bound is checked here; at pageGroupIndex 0 the value passed is -1.
			fragment.goToPageGroup(fragment.pageGroupIndex - 1);
		}
	}
}
