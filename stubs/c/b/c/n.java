// Stand-in for AppCompat's AppCompatDelegate: one per activity; here it only installs a toolbar
// as the activity's action bar.
package c.b.c;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import java.lang.ref.WeakReference;

public class n {
    /** Delegates of the activities alive now. */
    public static c.e.c_2<WeakReference<n>> b = new c.e.c_2<>();

    public final Activity activity;
    /** This delegate's entry in b, removed when the activity is destroyed. */
    final WeakReference<n> ref = new WeakReference<>(this);

    public n(Activity activity) {
        this.activity = activity;
        b.add(ref);
    }

    /** Makes the toolbar the action bar (the window must have none of its own). */
    public void y(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
