package app.files;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caltevex.downloaderforpinterest.MainActivity;

/**
 * Adapter over a fixed number of pages.
 */
public class ActivityPagerAdapter extends c.l.a.r {
    public int pageCount;
    public MainActivity activity;

    public ActivityPagerAdapter(FragmentManager fm, int pages, MainActivity context) {
        // behavior 1: only the current fragment is resumed
        super(fm, 1);
        pageCount = pages;
        activity = context;
    }

    @Override
    public final int getCount() {
        // pageCount is fixed at construction and never changes afterwards.
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        // Page 0 is the download tab; page 1 is the history tab, which the activity keeps.
        if (position == 0) {
            return new PinDownloadFragment();
        }
        activity.historyFragment = new HistoryTabFragment();
        return activity.historyFragment;
    }
}
