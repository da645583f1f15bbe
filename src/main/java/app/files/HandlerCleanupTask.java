/*
 * A Runnable that clears every pending callback and message on the main activity's adRetryHandler.
 * It does nothing when the activity or the handler is null.
 */
package app.files;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.LifeCycle;
import com.caltevex.downloaderforpinterest.MainActivity;

/**
 * Removes all pending callbacks and messages from the main activity's handler.
 */
public final class HandlerCleanupTask implements Runnable {
	@NonNull public final LifeCycle lifeCycle;

	public HandlerCleanupTask (@NonNull final LifeCycle lifeCycle) {
		this.lifeCycle = lifeCycle;
	}

	@Override
	public final void run () {
		final MainActivity mainActivity = lifeCycle.mainActivity;
		if (mainActivity != null) {
			final Handler handler = mainActivity.adRetryHandler;
			if (handler != null) {
				// A null token matches all callbacks and messages, whatever token they were posted
				// with.
				handler.removeCallbacksAndMessages(null);
			}
		}
	}
}
