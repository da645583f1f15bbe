// Stand-in for the PageIndicatorView library: a row of dots, one per page, centred; the
// selected page's dot is in the selected colour (and larger), the others grey.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;
    private int selectedColor = 0xFF616161;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        radius = 4 * dp;
        spacing = 8 * dp;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int width = Math.round(count * 2 * radius + Math.max(0, count - 1) * spacing + radius / 2)
                + getPaddingLeft() + getPaddingRight();
        int height = Math.round(2.5f * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthSpec), resolveSize(height, heightSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is also a little larger, so it stands out in any colour.
            paint.setColor(i == selection ? selectedColor : 0xFFBDBDBD);
            canvas.drawCircle(x, y, i == selection ? radius * 1.25f : radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
