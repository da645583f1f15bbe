/*
 * Runnable that calls the activity's queryPurchases when run, so the query can be posted or
 * delayed.
 */
package app.files;

import com.caltevex.downloaderforpinterest.MainActivity;

public final class RefreshRunnable implements Runnable {
    public final MainActivity activity;

    public RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int unusedValue = MainActivity.INITIAL_VALUE;
        activity.queryPurchases();
    }
}
