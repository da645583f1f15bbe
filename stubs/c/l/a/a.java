// Stand-in for AndroidX's BackStackRecord (a fragment transaction): records fragments to add and
// adds them on commit.
package c.l.a;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class a {
    public final k manager;
    private final List<Runnable> ops = new ArrayList<>();

    public a(k manager) {
        this.manager = manager;
    }

    /** Records an operation; op 2 (add, the only one used) puts the fragment into the container. */
    public void c(int containerViewId, Fragment fragment, String tag, int op) {
        // The tag is dropped; AndroidX keeps it so findFragmentByTag can find the fragment.
        ops.add(() -> manager.add(fragment, (ViewGroup) manager.activity.findViewById(containerViewId)));
    }

    /** Commits: runs the recorded operations now. */
    public void g() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
    }
}
