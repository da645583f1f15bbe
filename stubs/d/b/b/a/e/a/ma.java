// Stand-in for the ads SDK's settings manager (MobileAds' singleton): start-up state, the
// listeners waiting for it, the remote manager and the request configuration.
package d.b.b.a.e.a;

import android.content.Context;

import java.util.ArrayList;

import d.b.b.a.a.p;
import d.b.b.a.a.v.b_2;
import d.b.b.a.a.v.c_2;

public final class ma {
    private static ma instance;

    /** Lock for all fields below. */
    public final Object b = new Object();
    /** Start-up running. */
    public boolean d_4;
    /** Start-up done. */
    public boolean e;
    /** Listeners waiting for start-up to end. */
    public final ArrayList<c_2> a_4 = new ArrayList<>();
    public n9 c_4;
    public p g;
    /** The start-up status, once known. */
    public b_2 h;

    public static ma e() {
        synchronized (ma.class) {
            if (instance == null) {
                instance = new ma();
            }
            return instance;
        }
    }

    /** The start-up status. */
    public b_2 a() {
        synchronized (b) {
            return h;
        }
    }

    /** The SDK's version. */
    public String b() {
        return "stand-in-1";
    }

    /** Connects to the remote manager. */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new n9();
        }
    }

    /** Told by the remote manager when start-up ends; passes the status to the waiting listeners. */
    public final class a implements c_2 {

        public a(Object unused) {
        }

        @Override
        public void a(b_2 status) {
            ArrayList<c_2> waiting;
            synchronized (b) {
                d_4 = false;
                e = true;
                h = status;
                waiting = new ArrayList<>(a_4);
                a_4.clear();
            }
            for (c_2 listener : waiting) {
                listener.a(status);
            }
        }
    }
}
