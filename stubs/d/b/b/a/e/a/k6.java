// Stand-in for the ads SDK's main-thread handler holder.
package d.b.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public final class k6 {
    public static final Handler a_4 = new Handler(Looper.getMainLooper());
}
