/*
 * Robolectric test that the navigation drawer opens SettingsActivity and that a theme colour
 * chosen there recolours the settings bar at once. After returning, MainActivity's toolbar and
 * tabs must show the same colour. Robolectric does not switch activities by itself, so the test
 * pauses and stops the main activity by hand and builds the settings activity from the very intent
 * it started. The main activity must then apply the new colour on restart and resume.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Taps every ImageButton in the toolbar, which is the form the framework Toolbar gives its
     * navigation icon, instead of finding the icon by id.
     */
    static void openDrawer(MainActivity activity) {
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).n(android.view.Gravity.START));
    }

    /**
     * Reads the platform action bar container's background through reflection on View's
     * mBackground field. The cast fails if that background is anything but a plain ColorDrawable.
     */
    private static int barColour(Activity activity) {
        View bar = activity.getWindow().getDecorView().findViewById(
                activity.getResources().getIdentifier("action_bar_container", "id", "android"));
        return ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor();
    }

    @Test
    public void drawerOpensSettingsWhoseThemeColourRecoloursItsBarAndTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        openDrawer(activity);
        ((ViewGroup) activity.findViewById(R.id.nav_view)).getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).n(android.view.Gravity.START));
        main.pause().stop();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // Before any choice, the bar has the default colour.
        assertEquals(Color.parseColor("#FFFAFA"), barColour(settings));
        ArrayList<View> found = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(found, settings.getString(R.string.theme_color), View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // Item 4 of that list is the rose colour asserted next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        int rose = Color.parseColor("#F48FB1");
        assertEquals(rose, barColour(settings));

        settings.finish();
        // Restart and resume play the part of coming back from settings.
        main.restart().resume();
        assertEquals(rose, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(rose, ((ColorDrawable) activity.findViewById(R.id.tab_layout).getBackground()).getColor());
    }
}
