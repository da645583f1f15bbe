// Stand-in for Material's CircularRevealWidget: a view that can show a circular reveal.
package d.b.b.b.g;

import android.graphics.drawable.Drawable;

/**
 * Material's CircularRevealWidget also declares the reveal-cache, draw and scrim-colour methods
 * absent here.
 */
public interface d_2 {

    /** Reveal circle: centre (a, b) and radius c. */
    class e {
        public float a;
        public float b;
        public float c;
    }

    void setCircularRevealOverlayDrawable(Drawable drawable);

    e getRevealInfo();

    void setRevealInfo(e revealInfo);
}
