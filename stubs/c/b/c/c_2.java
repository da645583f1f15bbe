// Stand-in for AppCompat's ActionBarDrawerToggle: puts the drawer icon on the toolbar, opens or
// closes the start drawer on a tap, and follows the drawer's state (icon and description).
package c.b.c;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.b.e.a.d_2;

public class c_2 implements DrawerLayout.c {

    /** Sets the toolbar's navigation button. */
    public static class a {
        public final Toolbar toolbar;

        public a(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the navigation button can show: the toolbar is not hidden. */
        public boolean d() {
            return toolbar.getVisibility() == View.VISIBLE;
        }

        public void b(Drawable icon, int contentDescRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    public a a;
    public DrawerLayout b;
    /** The icon: three bars. */
    public d_2 c;
    /** Descriptions of the button: "open drawer" (d) while closed, "close drawer" (e) while open. */
    public int d;
    public int e;
    /** Set once the "icon not visible" warning has been logged. */
    public boolean f;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescRes, int closeDescRes) {
        this.a = new a(toolbar);
        this.b = drawerLayout;
        this.c = new d_2(toolbar.getContext());
        this.d = openDescRes;
        this.e = closeDescRes;
        toolbar.setNavigationOnClickListener(v -> {
            if (b.n(Gravity.START)) {
                b.b(Gravity.START);
            } else {
                b.o(Gravity.START);
            }
        });
    }

    /** Icon position, 0 closed to 1 open: the plain bars show in every position. */
    public void e(float position) {
    }

    @Override
    public void a(View drawer, float slideOffset) {
        // The icon stays three bars whatever the offset and only the description changes, whereas
        // ActionBarDrawerToggle morphs the icon toward an arrow as the drawer slides.
        a.b(c, slideOffset >= 1f ? e : d);
    }
}
