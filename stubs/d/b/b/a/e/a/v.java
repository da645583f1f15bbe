// Stand-in for the ads SDK's flag registry; d_4: "start-up with an initialization listener works".
package d.b.b.a.e.a;

import android.content.Context;

public final class v {
    public static final l<Boolean> d_4 = new l<>(true);

    /** Loads the flags for the app; the stand-in's flags are fixed, so there is nothing to load. */
    public static void a(Context context) {
    }
}
