/*
 * Click handler that calls goToPageGroup with pageGroupIndex plus one. Clicks within 500 ms of the
 * host's lastTimestamp are ignored, and no upper bound is checked here.
 */
package app.files;

import android.os.SystemClock;
import android.view.View;

public final class PageNextListener implements View.OnClickListener {
    public final PinDownloadFragment host;

    public PageNextListener(PinDownloadFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // ignore repeated clicks within half a second
        if (SystemClock.elapsedRealtime() - host.lastTimestamp >= 500L) {
            host.lastTimestamp = SystemClock.elapsedRealtime();
            host.goToPageGroup(host.pageGroupIndex + 1);
        }
    }
}
