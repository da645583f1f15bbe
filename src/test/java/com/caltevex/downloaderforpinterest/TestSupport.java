/*
 * Static helpers that the Robolectric tests share. They drive the main looper by hand: idleFor
 * moves its clock on by a fixed span, while idleUntil alternates idling with real sleeps so
 * background threads can post their results back. paste and downloadFragment find the download
 * fragment of a running MainActivity and feed it a link through the clipboard service. png builds
 * the image bytes the fake server serves.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.files.PinDownloadFragment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: start the app, paste a link, wait for background work, make images. */
public final class TestSupport {

    private TestSupport() {}

    /** Grants storage access, as the user does on first use. */
    public static void grantStorage() {
        // Robolectric's shadow application then answers permission checks for this permission as
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts MainActivity through onResume, then lets a second pass so throttled buttons take taps. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        return activity;
    }

    public static void idleFor(long millis) {
        // Runs the main looper's tasks that fall due within the span and advances its clock, so
        // delayed posts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until done holds, letting background tasks run; fails after 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        // 500 rounds of idling plus a 20 ms sleep give the 10 s limit. The sleep is needed because
        // idling runs only main-thread work, while background tasks progress on their own threads.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached");
    }

    public static void setClipboard(ClipData clip) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
    }

    /** Puts the link on the clipboard and taps the paste button. */
    public static PinDownloadFragment paste(MainActivity activity, String link) {
        setClipboard(ClipData.newPlainText("link", link));
        PinDownloadFragment fragment = downloadFragment(activity);
        // The tap only starts the lookup. The 600 ms idle runs its main-thread steps, and callers
        // that need the result still wait with idleUntil.
        fragment.pasteButton.performClick();
        idleFor(600);
        return fragment;
    }

    public static PinDownloadFragment downloadFragment(MainActivity activity) {
        // Returns the first PinDownloadFragment among the activity's fragments. If there is none,
        // the test fails with an AssertionError.
        for (Fragment fragment : activity.n().c()) {
            if (fragment instanceof PinDownloadFragment) {
                return (PinDownloadFragment) fragment;
            }
        }
        throw new AssertionError("no download fragment");
    }

    /** PNG bytes of a plain image of the given size and colour. */
    public static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
