// Stand-in for AndroidX's CardView: a FrameLayout that looks like a card (white, rounded
// corners, a little elevation) unless the layout gives it a background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        if (getBackground() == null) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            // The radius is fixed here, and card attributes such as cardCornerRadius and
            // cardElevation are ignored, unlike the library, which reads them from the layout.
            card.setCornerRadius(4 * dp);
            setBackground(card);
        }
        setElevation(2 * dp);
    }
}
