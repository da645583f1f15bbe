// Stand-in for AndroidX's Fragment: a part of a screen hosted by a c.b.c.l; its FragmentManager
// calls the lifecycle methods below, which subclasses override.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The inflater T() made. */
    public LayoutInflater N;
    /** Lifecycle-call flag; HistoryTabFragment.K sets it. */
    public boolean D;
    /** The view H() returned. */
    public View view;
    /** The host activity while attached; set by FragmentManager. */
    c.b.c.l host;

    /** Attached to the host. */
    public void F(Context context) {
    }

    /** Created. */
    public void G(Bundle savedInstanceState) {
    }

    /** Creates the fragment's view; none by default. */
    public View H(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Resumed (each time the host resumes). */
    public void N() {
    }

    /** The view is being destroyed. */
    public void K() {
    }

    /** Destroyed. */
    public void I() {
    }

    /** A result of an activity reached the host. */
    public void E(int requestCode, int resultCode, Intent data) {
    }

    /** The host activity, or null when not attached. */
    public c.b.c.l f() {
        return host;
    }

    public String x(int resId) {
        return host.getString(resId);
    }

    public void i0(Intent intent) {
        host.startActivity(intent);
    }

    /** An inflater for the host, kept in N. */
    public LayoutInflater T(Bundle savedInstanceState) {
        N = host.getLayoutInflater();
        return N;
    }
}
