// Stand-in for the ads SDK's remote manager: start-up (w) finishes at once with no network and
// tells the listener given to q0 on the main thread.
package d.b.b.a.e.a;

import android.os.RemoteException;

import d.b.b.a.a.v.b_2;
import d.b.b.a.a.v.c_2;

public final class n9 {
    private c_2 listener;

    /** Sets the listener told when start-up ends. */
    public void q0(c_2 listener) throws RemoteException {
        this.listener = listener;
    }

    /** Takes the mediation adapters; there are none. */
    public void p2(a3 adapters) throws RemoteException {
    }

    /** Starts the SDK. */
    public void w() throws RemoteException {
        c_2 target = listener;
        if (target != null) {
            k6.a_4.post(() -> target.a(new b_2()));
        }
    }

    /** Takes the app id and a callback; the stand-in calls nothing back. */
    public void x2(String appId, d.b.b.a.c.b_2<?> callback) throws RemoteException {
    }
}
