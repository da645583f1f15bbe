/*
 * A single shared, stateless listener for media scanner completion that ignores the path and URI
 * it receives, so the same instance can be passed to any scan request.
 */
package app.files;

import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * Scan completion listener that does nothing.
 */
public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	public static final MediaScanCompletedListener instance = new MediaScanCompletedListener();

	@Override
	public final void onScanCompleted (@Nullable final String filePath, @Nullable final Uri fileUri) {
	}
}
