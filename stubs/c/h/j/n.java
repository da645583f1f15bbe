// Stand-in for AndroidX's ViewCompat: the background tint call the app makes.
package c.h.j;

import android.content.res.ColorStateList;
import android.view.View;

public class n {

    /** Tints the view's background. */
    public static void u(View view, ColorStateList tint) {
        view.setBackgroundTintList(tint);
    }
}
