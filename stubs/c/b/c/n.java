// Stand-in for AppCompat's AppCompatDelegate: one per activity; here it only installs a toolbar
// as the activity's action bar.
package c.b.c;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class n {
    public final Activity activity;

    public n(Activity activity) {
        this.activity = activity;
    }

    /** Makes the toolbar the action bar (the window must have none of its own). */
    public void y(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
