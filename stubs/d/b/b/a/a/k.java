// Stand-in for the ads SDK's InterstitialAd: a load succeeds at once with no network; showing it
// shows nothing and reports the ad closed straight away, so the caller loads the next one.
package d.b.b.a.a;

import android.content.Context;

import d.b.b.a.e.a.a9;
import d.b.b.a.e.a.ja;
import d.b.b.a.e.a.k6;

public final class k {
    /** The interstitial's manager; its ad (e) exists from the first load. */
    public final ja a = new ja();
    private c_2 listener;

    /** The stand-in shows no screen, so it keeps no context. */
    public k(Context context) {
    }

    /** Sets the ad unit; the stand-in serves the same placeholder for any. */
    public void c(String adUnitId) {
    }

    /** Loads the ad: ready at once; the listener's f() follows on the main thread. */
    public void a(e request) {
        // No ad unit id is required here, whereas the ads SDK's loadAd throws
        // IllegalStateException when none was set.
        a9 ad = new a9();
        ad.loaded = true;
        a.e = ad;
        k6.a_4.post(() -> {
            if (listener != null && a.e == ad) {
                listener.f();
            }
        });
    }

    public void b(c_2 listener) {
        this.listener = listener;
    }

    /** Shows a loaded ad once: it is used up and reported closed. */
    public void e() {
        if (a.e == null || !a.e.loaded) {
            return;
        }
        a.e.loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
