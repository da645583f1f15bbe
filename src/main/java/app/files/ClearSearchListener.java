package app.files;

import android.os.SystemClock;
import android.view.View;

/**
 * Clears the search field. It shares the host's half-second click throttle with the other buttons.
 */
public final class ClearSearchListener implements View.OnClickListener {
    public final PinDownloadFragment host;

    public ClearSearchListener(PinDownloadFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // ignore repeated clicks within half a second
        if (SystemClock.elapsedRealtime() - host.lastTimestamp >= 500L) {
            host.lastTimestamp = SystemClock.elapsedRealtime();
            // The field is emptied before notifyHostActivity(1) runs, so that call sees empty text.
            host.linkInput.setText("");
            host.notifyHostActivity(1);
        }
    }
}
