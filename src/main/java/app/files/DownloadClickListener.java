/*
 * Click handler for the download button of PinDownloadFragment. After a 500 ms debounce on the
 * host's lastTimestamp, it acts only when the current page has an image and storage permission is
 * granted: it takes the bitmap shown in the selected pager child and starts an ImageDownloadTask
 * for it. Without permission it shows a long toast instead, and without an image the click does
 * nothing.
 */
package app.files;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.caltevex.downloaderforpinterest.R;

public final class DownloadClickListener implements View.OnClickListener {
    public final PinDownloadFragment host;

    public DownloadClickListener(PinDownloadFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // ignore repeated clicks within half a second
        if (SystemClock.elapsedRealtime() - host.lastTimestamp >= 500L) {
            host.lastTimestamp = SystemClock.elapsedRealtime();
            if (host.currentHasImage) {
                if (host.hasStoragePermission(host.f())) {
                    // The pager child at selectedIndex must hold a BitmapDrawable in
                    // thumbnailHolder; otherwise a cast here throws.
                    Bitmap bitmap = ((BitmapDrawable) ((ImageView) host.imagePager.getChildAt(host.selectedIndex)
                            .findViewById(R.id.thumbnailHolder)).getDrawable()).getBitmap();
                    String folder = host.getDownloadFolder();
                    // Progress for the selected index is reset before the task starts, and the
                    // same index goes to the task with the bitmap and folder; the running task is
                    // kept in imageTask.
                    host.resetItemProgress(host.selectedIndex);
                    host.imageTask = new PinDownloadFragment.ImageDownloadTask(host)
                            .execute(bitmap, folder, Integer.valueOf(host.selectedIndex));
                } else {
                    Toast.makeText(host.f(), R.string.please_grant_permission, Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
