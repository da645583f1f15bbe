/*
 * Verifies that stopping MainActivity schedules removal of adRetryRunnable after about three
 * minutes, and that coming back before then cancels that removal.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    @Test
    public void threeMinutesInTheBackgroundDropPendingAdRetriesUnlessTheAppReturns() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        // a retry due later than the three minutes, so only the cleanup can remove it
        activity.adRetryHandler.postDelayed(activity.adRetryRunnable, 600000);
        main.pause().stop();
        // 170 s is short of three minutes. After the restart, 20 more seconds pass 180 s since the
        // stop, so a retry that survives shows the return cancelled the removal.
        TestSupport.idleFor(170000);
        main.restart().resume();
        TestSupport.idleFor(20000);
        assertTrue(activity.adRetryHandler.hasCallbacks(activity.adRetryRunnable));

        main.pause().stop();
        TestSupport.idleFor(179000);
        assertTrue(activity.adRetryHandler.hasCallbacks(activity.adRetryRunnable));
        // At 179 s the retry is kept and at 181 s it is gone, which puts the deadline between
        // them.
        TestSupport.idleFor(2000);
        assertFalse(activity.adRetryHandler.hasCallbacks(activity.adRetryRunnable));
    }
}
