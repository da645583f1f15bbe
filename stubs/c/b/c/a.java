// Stand-in for AppCompat's ActionBar: a thin wrapper around the framework's android.app.ActionBar.
package c.b.c;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    public final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** Background of the bar. */
    public void l(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    /** Title text. */
    public void s(CharSequence title) {
        bar.setTitle(title);
    }

    /** Title from a string resource. */
    public void r(int titleRes) {
        bar.setTitle(titleRes);
    }

    /** Shows the home button as an "up" arrow. */
    public void n(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
