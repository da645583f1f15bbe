// Stand-in for AppCompat's AlertController; only its params holder (b_2) is used, filled by the
// app and read by c.b.c.k.a.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    /** What an alert shows: title, message and up to three buttons with their listeners. */
    public static class b_2 {
        public final Context a;
        public CharSequence d;                         // title
        public CharSequence f;                         // message
        public CharSequence g;                         // positive button text
        public DialogInterface.OnClickListener h;
        public CharSequence i;                         // negative button text
        public DialogInterface.OnClickListener j;
        public CharSequence k;                         // neutral button text
        public DialogInterface.OnClickListener l;

        public b_2(Context context) {
            a = context;
        }
    }
}
