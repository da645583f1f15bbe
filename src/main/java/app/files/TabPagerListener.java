/*
 * Tab listener tied to a ViewPager: two of its callbacks are empty, and b sets the pager's current
 * item to the tab's d value. The activity passed to the constructor is not kept.
 */
package app.files;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.caltevex.downloaderforpinterest.MainActivity;

public class TabPagerListener implements TabLayout.c_2 {
    public final ViewPager pager;

    public TabPagerListener(MainActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.d);
    }
}
