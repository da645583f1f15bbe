/*
 * No-op media scan completion callback. instance is a single reusable object, and the path and Uri
 * it receives are ignored.
 */
package app.files;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
    public static final ScanCompletedListener instance = new ScanCompletedListener();

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
    }
}
