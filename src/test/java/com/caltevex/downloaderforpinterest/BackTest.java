/*
 * Exercises MainActivity.onBackPressed against the rateapp preferences. With the drawer open, back
 * only closes it. Otherwise a rating prompt appears unless israted is true or lasttimeasked lies
 * in the future, and any answer closes the screen. Positive and negative store israted, while
 * neutral stores a time one week ahead.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    /**
     * One week in milliseconds: 7 × 24 × 3600 × 1000.
     */
    private static final long WEEK = 604800000L;

    private static SharedPreferences rate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rateapp", 0);
    }

    /** Presses back on a fresh main screen; returns the rating prompt, or null when none shows. */
    private static AlertDialog back(MainActivity activity) {
        // Clearing the record first makes getLatestAlertDialog return null when this press shows
        // no dialog, rather than returning an older one.
        ShadowAlertDialog.reset();
        activity.onBackPressed();
        TestSupport.idleFor(10);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static MainActivity answer(int button) {
        // Clearing the preferences before building a fresh activity makes the prompt appear for
        // each answer.
        rate().edit().clear().commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog prompt = back(activity);
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());
        prompt.getButton(button).performClick();
        TestSupport.idleFor(10);
        assertFalse(prompt.isShowing());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void backClosesDrawerFirstThenEachRatingAnswerIsStoredAndTheAppCloses() {
        MainActivity activity = TestSupport.startMain();
        SettingsTest.openDrawer(activity);
        // The first back with the drawer open shows no prompt and leaves the activity running.
        assertNull(back(activity));
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).n(Gravity.START));
        assertFalse(activity.isFinishing());

        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(rate().getBoolean("israted", false));

        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(rate().getBoolean("israted", false));

        long before = System.currentTimeMillis();
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(rate().getBoolean("israted", true));
        long next = rate().getLong("lasttimeasked", 0);
        // The stored time must be one week past a moment during the click, so it is bounded by the
        // clock read just before and just after it.
        assertTrue(next >= before + WEEK && next <= System.currentTimeMillis() + WEEK);
    }

    @Test
    public void ratingPromptIsSkippedWhenRatedOrAskedForLaterThanNow() {
        rate().edit().putBoolean("israted", true).commit();
        MainActivity rated = TestSupport.startMain();
        assertNull(back(rated));
        assertTrue(rated.isFinishing());

        // A lasttimeasked one minute ahead is enough to skip the prompt, and back then finishes
        // directly.
        rate().edit().clear().putLong("lasttimeasked", System.currentTimeMillis() + 60000).commit();
        MainActivity later = TestSupport.startMain();
        assertNull(back(later));
        assertTrue(later.isFinishing());
    }
}
