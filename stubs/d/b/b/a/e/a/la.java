// Stand-in for the ads SDK's start-up callback object handed to its remote side with the app's
// context; the stand-in's remote side has nothing to call back.
package d.b.b.a.e.a;

import android.content.Context;

public final class la {
    public la(ma manager, Context context) {
    }
}
