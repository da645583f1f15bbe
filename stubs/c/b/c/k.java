// Stand-in for AppCompat's AlertDialog; only its Builder (nested class a) is used, and it builds
// a framework android.app.AlertDialog.
package c.b.c;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class k {

    /** Alert builder: the caller fills the params in field a, then a() creates the dialog. */
    public static class a {
        public AlertController.b_2 a;

        public a(Context context) {
            a = new AlertController.b_2(context);
        }

        public Dialog a() {
            AlertController.b_2 params = a;
            // Applies only title, message and buttons, whereas AppCompat's builder also sets icon,
            // items and view.
            return new AlertDialog.Builder(params.a)
                    .setTitle(params.d)
                    .setMessage(params.f)
                    .setPositiveButton(params.g, params.h)
                    .setNegativeButton(params.i, params.j)
                    .setNeutralButton(params.k, params.l)
                    .create();
        }
    }
}
