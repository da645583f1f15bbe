// Stand-in for the ads SDK's module preloader: the stand-in has no module to load.
package d.b.b.a.e.a;

import android.content.Context;

public final class x2 {
    public static x2 b;

    public void a(Context context, String appId) {
    }
}
