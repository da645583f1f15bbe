/*
 * Runnable that calls the activity's startBillingConnection when run, so the connection can be
 * started from a posted or delayed task.
 */
package app.files;

import com.caltevex.downloaderforpinterest.MainActivity;

public final class StartupRunnable implements Runnable {
    public final MainActivity activity;

    public StartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startBillingConnection();
    }
}
