/*
 * A Robolectric check of the first screen, with a theme colour stored in the default preferences
 * before start. MainActivity must register itself with the application, show two tabs over a
 * two-page pager with the download page first, keep a history fragment, and paint both toolbar and
 * tabs in the stored colour.
 */
package com.caltevex.downloaderforpinterest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.files.HistoryTabFragment;
import app.files.PinDownloadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTabsOverTwoPagesInTheThemeColour() {
        // commit writes synchronously, unlike apply, so the colour is stored before the activity
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("themecolor", "#81D4FA").commit();
        MainActivity activity = TestSupport.startMain();

        assertSame(activity, ((LifeCycle) activity.getApplication()).mainActivity);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Two children show the pager has built both pages at start.
        assertEquals(2, pager.getChildCount());
        assertTrue(activity.n().c().get(0) instanceof PinDownloadFragment);
        assertTrue(activity.historyFragment instanceof HistoryTabFragment);
        int colour = Color.parseColor("#81D4FA");
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(colour, ((ColorDrawable) tabs.getBackground()).getColor());
    }
}
