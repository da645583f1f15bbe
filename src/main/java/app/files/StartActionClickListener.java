/*
 * A throttled click handler that calls fragment.pasteFromClipboard at most once per 500 ms, using
 * the lastTimestamp window shared with the fragment's other listeners.
 */
package app.files;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Pastes from the clipboard (throttled).
 */
public final class StartActionClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment fragment;

	public StartActionClickListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		if ((SystemClock.elapsedRealtime() - fragment.lastTimestamp) >= 500) {
			fragment.lastTimestamp = SystemClock.elapsedRealtime();
			fragment.pasteFromClipboard();
		}
	}
}
