// Stand-in for AppCompat's DrawerArrowDrawable: three bars that turn into a left arrow as the
// progress goes from 0 (drawer closed) to 1 (drawer open).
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
    private float progress;

    public d_2(Context context) {
        dp = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        paint.setColor(0xDE000000);
    }

    public void setProgress(float progress) {
        float clamped = Math.max(0f, Math.min(1f, progress));
        if (clamped != this.progress) {
            this.progress = clamped;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float cx = r.exactCenterX();
        float cy = r.exactCenterY();
        float half = 9 * dp;      // half a bar
        float gap = 6 * dp;       // bar to bar
        float head = 6 * dp;      // arrow head: x and y reach of its slanted bars
        float p = progress;
        // Middle bar stays; the outer bars swing from flat to slanted around the arrow's tip.
        canvas.drawLine(cx - half, cy, cx + half, cy, paint);
        canvas.drawLine(cx - half, cy - gap * (1 - p),
                lerp(cx + half, cx - half + head, p), lerp(cy - gap, cy - head, p), paint);
        canvas.drawLine(cx - half, cy + gap * (1 - p),
                lerp(cx + half, cx - half + head, p), lerp(cy + gap, cy + head, p), paint);
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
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
