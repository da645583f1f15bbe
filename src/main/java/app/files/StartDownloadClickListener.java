/*
 * Starts a video download for the selected item when the current item has a video, within the
 * shared 500 ms click window. Storage permission is required; without it a long toast is shown.
 * Only one video task runs at a time: a running task leads to a toast, while a finished or
 * cancelled one is replaced. For an item without a video, the click only updates the timestamp.
 */
package app.files;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.R;

/**
 * Starts download when the download button is pressed (throttled).
 */
public final class StartDownloadClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment fragment;

	public StartDownloadClickListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		if ((SystemClock.elapsedRealtime() - fragment.lastTimestamp) >= 500) {
			fragment.lastTimestamp = SystemClock.elapsedRealtime();
			if (fragment.currentHasVideo) {
				if (fragment.hasStoragePermission(fragment.f())) {
					final String url = fragment.currentVideoUrl;
					final String folder = fragment.getDownloadFolder();
					// This is called before the running-task check, so it runs even when the new
					// download is refused.
					fragment.resetItemProgress(fragment.selectedIndex);
					if (fragment.videoTask != null) {
						if (fragment.videoTask.getStatus() == AsyncTask.Status.RUNNING) {
							fragment.showToast(R.string.cancel_running_download);
						} else {
							// AsyncTask.execute returns the task itself, which is stored so
							// CancelDownloadsClickListener and later clicks can check its status.
							fragment.videoTask = new PinDownloadFragment.VideoDownloadTask(fragment).execute(url, folder, fragment.selectedIndex);
						}
					} else {
						fragment.videoTask = new PinDownloadFragment.VideoDownloadTask(fragment).execute(url, folder, fragment.selectedIndex);
					}
				} else {
					Toast.makeText(fragment.f(), R.string.please_grant_permission, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
