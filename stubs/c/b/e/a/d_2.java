// Stand-in for AppCompat's DrawerArrowDrawable: the three bars of the drawer button.
package c.b.e.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class d_2 extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public d_2(Context context) {
        dp = context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * dp);
        // The color and sizes are fixed here, whereas DrawerArrowDrawable reads them from the
        // theme's drawer arrow style.
        paint.setColor(0xDE000000);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float cx = r.exactCenterX();
        float cy = r.exactCenterY();
        for (int bar = -1; bar <= 1; bar++) {
            canvas.drawLine(cx - 9 * dp, cy + bar * 6 * dp, cx + 9 * dp, cy + bar * 6 * dp, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(24 * dp);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(24 * dp);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
