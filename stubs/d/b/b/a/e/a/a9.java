// Stand-in for the ads SDK's remote ad manager: one ad's loaded state.
package d.b.b.a.e.a;

import android.os.RemoteException;

public final class a9 {
    public boolean loaded;

    public boolean V() throws RemoteException {
        return loaded;
    }

    /** Resume. */
    public void q() throws RemoteException {
    }

    /** Pause. */
    public void j() throws RemoteException {
    }
}
