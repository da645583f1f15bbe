// Stand-in for AndroidX's PagerAdapter: makes and removes the pages of a ViewPager.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public abstract int getCount();

    /** Adds the page's view to the container and returns the object that stands for the page. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page's view from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** True when the view is the page's view. */
    public abstract boolean isViewFromObject(View view, Object object);
}
