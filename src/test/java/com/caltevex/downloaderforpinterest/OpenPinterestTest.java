/*
 * Covers the openPinterest menu item and floatingservice. The item toasts cant_find_app when
 * com.pinterest has no launcher activity and starts that activity when it has one. Once overlays
 * are allowed, the item also starts floatingservice. The service adds floatingView to the window
 * manager. A touch on it starts MainActivity with rem set to 1 and stops the service, and that
 * intent fills the download link field from the clipboard.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import pinterest.PinterestServer;

@RunWith(RobolectricTestRunner.class)
public class OpenPinterestTest {

    @Test
    public void openPinterestStartsAppAndBubbleThatReturnsAndPastes() {
        PinterestServer.start();
        PinterestServer.addPin("77").item("https://i.pinimg.com/736x/p.png", 10, 10, null);
        TestSupport.grantStorage();
        MainActivity activity = TestSupport.startMain();
        RoboMenuItem menu = new RoboMenuItem(R.id.openPinterest);

        // The item is reported as handled even when nothing can be started.
        assertTrue(activity.onOptionsItemSelected(menu));
        assertEquals(activity.getString(R.string.cant_find_app), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName pinterest = new ComponentName("com.pinterest", "com.pinterest.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(pinterest);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(pinterest, filter);
        activity.onOptionsItemSelected(menu);
        assertEquals(pinterest, shadowOf(activity).getNextStartedActivity().getComponent());
        // Without overlay permission, no bubble service is started.
        assertNull(shadowOf(activity).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        activity.onOptionsItemSelected(menu);
        assertEquals(pinterest, shadowOf(activity).getNextStartedActivity().getComponent());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(floatingservice.class.getName(), start.getComponent().getClassName());

        floatingservice service = Robolectric.buildService(floatingservice.class, start).create().startCommand(0, 1).get();
        String link = "https://www.pinterest.com/pin/77/";
        // The link is placed on the clipboard after the service is up, before the touch and before
        // the onNewIntent call that pastes it.
        TestSupport.setClipboard(ClipData.newPlainText("link", link));
        assertNotNull(service.floatingView);
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(service.floatingView));

        // A single ACTION_DOWN at (1, 1), with down and event times 0, is enough to send the user
        // back.
        service.floatingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent back = shadowOf(service).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("rem", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // onNewIntent is called by hand because Robolectric only records the started intent and
        // does not deliver it.
        activity.onNewIntent(back);
        assertEquals(link, TestSupport.downloadFragment(activity).linkInput.getText().toString());
    }

    @Test
    public void aServiceStartedTwiceIsQuietOnceDestroyed() {
        floatingservice service = Robolectric.buildService(floatingservice.class).create()
                .startCommand(0, 1).startCommand(0, 2).destroy().get();
        // Lets 121 s of posted work run after destroy. None of it may stop the service, and a
        // later clipboard change must not bring the bubble back.
        TestSupport.idleFor(121000);
        assertFalse(shadowOf(service).isStoppedBySelf());
        TestSupport.setClipboard(ClipData.newPlainText("link", "https://www.pinterest.com/pin/77/"));
        assertNull(service.floatingView);
    }
}
