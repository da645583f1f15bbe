/*
 * Robolectric tests of how a Pinterest link reaches the download screen and of the controls around
 * the link field. Before each test, setUp starts the PinterestServer fake, clears it and grants
 * storage access. A lookup counts as finished when the title shows the pinner name and every item
 * has its thumbnail. assertLookedUp waits for that state and then checks the link field. Each
 * toast case reads ShadowToast's latest toast right after its own tap, so each check sees only the
 * toast from that tap.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.files.PinDownloadFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pinterest.PinterestServer;

@RunWith(RobolectricTestRunner.class)
public class PinLinkInputTest {

    @Before
    public void setUp() {
        PinterestServer.start();
        PinterestServer.clear();
        TestSupport.grantStorage();
    }

    /**
     * Registers a one-item pin backed by a 10 by 10 green PNG and returns its pin page link. The
     * pinner name carries the id, so each lookup gives a different title and a wait cannot be met
     * by the previous pin.
     */
    private static String addPin(String id) {
        String url = "https://i.pinimg.com/736x/" + id + ".png";
        PinterestServer.addMedia(url, TestSupport.png(10, 10, Color.GREEN));
        PinterestServer.addPin(id).pinner("Bo " + id).description("d").item(url, 736, 1104, null);
        return "https://www.pinterest.com/pin/" + id + "/";
    }

    /**
     * Waits through idleUntil, which fails the test after its 500 rounds, so a lookup that never
     * ends fails here rather than hanging.
     */
    private static void assertLookedUp(PinDownloadFragment f, String link, String id) {
        TestSupport.idleUntil(() -> f.titleText.getText().toString().equals("Bo " + id)
                && f.pinItems.stream().allMatch(item -> item.hasThumbnail));
        assertEquals(link, f.linkInput.getText().toString());
    }

    @Test
    public void pasteFocusAndBubbleReturnEachLookUpTheCopiedLink() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The extra second of idling after setup lets the first paste tap be taken, as startMain
        // also does.
        TestSupport.idleFor(1000);
        PinDownloadFragment f = TestSupport.downloadFragment(controller.get());

        String link = addPin("71");
        // Route one: the paste button reads the clipboard.
        TestSupport.paste(controller.get(), link);
        assertLookedUp(f, link, "71");

        link = addPin("72");
        TestSupport.setClipboard(ClipData.newPlainText("link", link));
        // Route two: the activity is paused, resumed and given window focus again, and it reads
        // the clipboard with no tap at all.
        controller.pause().resume().windowFocusChanged(true);
        assertLookedUp(f, link, "72");

        link = addPin("73");
        TestSupport.setClipboard(ClipData.newPlainText("link", link));
        // Route three: a new intent carrying the rem extra also makes the activity read the
        // clipboard.
        controller.newIntent(new Intent(controller.get(), MainActivity.class).putExtra("rem", 1));
        assertLookedUp(f, link, "73");
    }

    @Test
    public void emptyNonTextAndUnresolvableClipsGiveTheirToasts() {
        MainActivity activity = TestSupport.startMain();
        PinDownloadFragment f = TestSupport.downloadFragment(activity);
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        f.pasteButton.performClick();
        assertEquals(activity.getString(R.string.nothing_in_clipboard), ShadowToast.getTextOfLatestToast());

        // Each later tap follows 600 ms of idle, the same wait paste uses, so the previous tap's
        // posted work and toast have finished first.
        TestSupport.idleFor(600);
        // A clip whose only type is image/png holds a URI and no text, and it is answered with the
        // hint to copy the link through the app.
        TestSupport.setClipboard(new ClipData("pic", new String[] {"image/png"}, new ClipData.Item(Uri.parse("content://x/1"))));
        f.pasteButton.performClick();
        assertEquals(activity.getString(R.string.copy_pinterest_link_through_app), ShadowToast.getTextOfLatestToast());

        TestSupport.idleFor(600);
        // A clip typed text/plain whose item is only a URI gives no text to read as a link, which
        // gives the processing-failed toast.
        TestSupport.setClipboard(new ClipData("uri", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN}, new ClipData.Item(Uri.parse("content://x/2"))));
        f.pasteButton.performClick();
        assertEquals(activity.getString(R.string.link_process_failed), ShadowToast.getTextOfLatestToast());

        TestSupport.idleFor(600);
        // The server does not know this short link, so it fails only inside the background lookup.
        // The test therefore waits for the broken-link toast and then checks that the link stays
        // in the field.
        TestSupport.paste(activity, "https://pin.it/gone");
        String broken = activity.getString(R.string.broken_link);
        TestSupport.idleUntil(() -> broken.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("https://pin.it/gone", f.linkInput.getText().toString());
    }

    @Test
    public void captionClearHelpAndDoneButtonsDoTheirPart() {
        MainActivity activity = TestSupport.startMain();
        PinDownloadFragment f = TestSupport.downloadFragment(activity);

        // Each tap on the caption toggles it between unlimited lines and three.
        f.captionText.performClick();
        assertEquals(Integer.MAX_VALUE, f.captionText.getMaxLines());
        f.captionText.performClick();
        assertEquals(3, f.captionText.getMaxLines());

        f.linkInput.setText("https://pin.it/abc");
        f.clearButton.performClick();
        assertEquals("", f.linkInput.getText().toString());

        TestSupport.idleFor(600);
        f.helpButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getText(R.string.info_text).toString(), ((TextView) shadowOf(dialog).getView()).getText().toString());

        f.linkInput.requestFocus();
        assertTrue(f.linkInput.hasFocus());
        // GO from the keyboard leaves the field focused, while DONE drops focus.
        f.linkInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(f.linkInput.hasFocus());
        f.linkInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(f.linkInput.hasFocus());
    }
}
