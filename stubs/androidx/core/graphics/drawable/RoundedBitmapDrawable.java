// Stand-in for AndroidX's RoundedBitmapDrawable: draws a bitmap as a centred circle, the one shape
// the app asks for (k).
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public abstract class RoundedBitmapDrawable extends Drawable {

    /** Paints the bitmap through shader e (the caller sets it on d). */
    public final Paint d = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader e;
    /** Corner radius in pixels (a circle's is half its side). */
    public float g;
    /** Set when the shader must be fitted to the bounds again before drawing. */
    public boolean j;
    /** Drawn as a circle. */
    public boolean k;
    /** Bitmap width and height. */
    public final int l;
    public final int m;

    private final RectF area = new RectF();

    public RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        e = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        l = bitmap.getWidth();
        m = bitmap.getHeight();
        j = true;
    }

    @Override
    public void onBoundsChange(android.graphics.Rect bounds) {
        super.onBoundsChange(bounds);
        j = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (j) {
            fitShader();
            j = false;
        }
        // The stub always draws an oval, whatever k and g hold. The library draws a rounded
        // rectangle with radius g unless the drawable is circular.
        canvas.drawOval(area, d);
    }

    /** The drawn area is a centred square in the bounds; the bitmap fills it, cropped. */
    private void fitShader() {
        area.set(getBounds());
        float side = Math.min(area.width(), area.height());
        area.set(area.centerX() - side / 2, area.centerY() - side / 2,
                area.centerX() + side / 2, area.centerY() + side / 2);
        float scale = Math.max(area.width() / l, area.height() / m);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(area.centerX() - l * scale / 2, area.centerY() - m * scale / 2);
        e.setLocalMatrix(matrix);
    }

    @Override
    public int getIntrinsicWidth() {
        return l;
    }

    @Override
    public int getIntrinsicHeight() {
        return m;
    }

    @Override
    public void setAlpha(int alpha) {
        d.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        d.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The stub always reports translucent, whereas the library reports opaque for a
        // full-alpha, non-circular, square-cornered bitmap without alpha that fills its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
