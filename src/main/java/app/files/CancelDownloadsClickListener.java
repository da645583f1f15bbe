/*
 * Cancels the fragment's background work on a click, at most once per 500 ms. It cancels every
 * running thumbnail task, then the video task when the selected item has a video, then the page
 * fetch and image tasks. The throttle reads and writes the fragment's lastTimestamp, which the
 * other throttled listeners on the fragment also use, so a click on any of them blocks this one
 * for 500 ms too.
 */
package app.files;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.R;

/**
 * Cancels current download tasks (throttled).
 */
public final class CancelDownloadsClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment fragment;

	public CancelDownloadsClickListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		// elapsedRealtime is monotonic and keeps counting during deep sleep. For example, with
		// lastTimestamp 1000, a click at 1400 gives 400 and is ignored, while a click at 1500
		// passes.
		if ((SystemClock.elapsedRealtime() - fragment.lastTimestamp) >= 500) {
			fragment.lastTimestamp = SystemClock.elapsedRealtime();
			final int index = fragment.selectedIndex;
			if (fragment.thumbnailTasks != null) {
				final int numbTasks = fragment.thumbnailTasks.size();
				for (int i = 0; i < numbTasks; i++) {
					if (fragment.thumbnailTasks.get(i) != null) {
						if (fragment.thumbnailTasks.get(i).getStatus() == AsyncTask.Status.RUNNING) {
							fragment.thumbnailTasks.get(i).cancel(true);
						}
					}
				}
				// The list is cleared after the loop, so finished or already cancelled tasks are
				// dropped too, not only the running ones.
				fragment.thumbnailTasks.clear();
			}
			// The video task is cancelled only when the selected item has a video. Otherwise it
			// keeps running and no toast appears.
			if (
				(fragment.videoTask != null)
				&& (fragment.videoTask.getStatus() == AsyncTask.Status.RUNNING)
				&& fragment.pinItems.get(index).hasVideo
			) {
				fragment.videoTask.cancel(true);
				fragment.pinItems.get(index).progress = 0;
				fragment.pinItems.get(index).statusText = "";
				if (index == fragment.selectedIndex) {
					fragment.progressBar.setProgress(0);
					fragment.progressText.setText("");
				}
				// Nulling the field lets StartDownloadClickListener start a fresh task instead of
				// finding this reference.
				fragment.videoTask = null;
				fragment.showToast(R.string.download_cancelled);
			}
			if (
				(fragment.pageFetchTask != null)
				&& (fragment.pageFetchTask.getStatus() == AsyncTask.Status.RUNNING)
			) {
				fragment.pageFetchTask.cancel(true);
				fragment.pageFetchTask = null;
			}
			if (
				(fragment.imageTask != null)
				&& (fragment.imageTask.getStatus() == AsyncTask.Status.RUNNING)
			) {
				fragment.imageTask.cancel(true);
				fragment.imageTask = null;
			}
		}
	}
}
