// Stand-in for AppCompat's AppCompatActivity: a framework Activity that hosts the stub fragments
// and drives their lifecycle.
package c.b.c;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class l extends Activity {
    private final c.l.a.k fragments = new c.l.a.k(this);
    private n delegate;

    /** The fragment manager of this activity (a c.l.a.k). */
    public FragmentManager n() {
        return fragments;
    }

    /** This activity's delegate, made on first use. */
    public n r() {
        if (delegate == null) {
            delegate = new n(this);
        }
        return delegate;
    }

    /** The action bar, or null when the window has none. */
    public a s() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a(bar);
    }

    /** Checks a request code before requestPermissions: only the lower 16 bits may be used. */
    public void b(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.resumed = true;
        for (Fragment fragment : fragments.c()) {
            fragment.N();
        }
    }

    @Override
    protected void onPause() {
        fragments.resumed = false;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every added fragment receives every result, whereas FragmentActivity routes a result
        // only to the fragment whose request started it.
        for (Fragment fragment : fragments.c()) {
            fragment.E(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        fragments.destroy();
        super.onDestroy();
    }
}
