// Stand-in for AndroidX's FragmentManager: keeps the fragments added to one activity, creates
// their views and destroys them with the activity.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    public final c.b.c.l activity;
    /** True between the activity's onResume and onPause (set by the activity). */
    public boolean resumed;
    private final List<Fragment> added = new ArrayList<>();

    public FragmentManager(c.b.c.l activity) {
        this.activity = activity;
    }

    /** A copy of the added fragments. */
    public List<Fragment> c() {
        return new ArrayList<>(added);
    }

    /**
     * Attaches and creates the fragment, puts the view it makes into the container, and resumes it
     * if the activity is already resumed.
     */
    public void add(Fragment fragment, ViewGroup container) {
        // Runs the whole lifecycle at once on the calling thread, unlike AndroidX FragmentManager,
        // which adds fragments through transactions that run later, after commit.
        added.add(fragment);
        fragment.host = activity;
        fragment.F(activity);
        fragment.G(null);
        fragment.view = fragment.H(fragment.T(null), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        if (resumed) {
            fragment.N();
        }
    }

    /** Destroys every fragment's view and the fragment itself, and detaches it. */
    public void destroy() {
        for (Fragment fragment : c()) {
            fragment.K();
            fragment.I();
            fragment.host = null;
        }
        added.clear();
    }
}
