/*
 * Runnable that calls the activity's loadInterstitialAd when run, so loading can be posted or
 * delayed.
 */
package app.files;

import com.caltevex.downloaderforpinterest.MainActivity;

public final class ReloadRunnable implements Runnable {
    public final MainActivity activity;

    public ReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadInterstitialAd();
    }
}
