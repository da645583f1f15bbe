// Stand-in for AndroidX's ViewPager: all pages are children in page order, each the pager's full
// size; only the current one is visible, and a horizontal swipe turns to the next or previous one.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /** Page listener: a scrolled, d selected, c scroll state (0 idle, 1 dragging). */
    public interface i {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void d(int position);

        void c(int state);
    }

    private PagerAdapter adapter;
    private final List<Object> pages = new ArrayList<>();
    private final List<i> listeners = new ArrayList<>();
    private int current;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces all pages: the old ones are destroyed, the new ones made at once, in order. */
    public void setAdapter(PagerAdapter newAdapter) {
        // Every page is made at once, whereas ViewPager instantiates only the current page and
        // those within the offscreen limit, which is one on each side by default.
        if (adapter != null) {
            for (int position = pages.size() - 1; position >= 0; position--) {
                adapter.destroyItem(this, position, pages.get(position));
            }
            removeAllViews();
        }
        pages.clear();
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            for (int position = 0; position < adapter.getCount(); position++) {
                pages.add(adapter.instantiateItem(this, position));
            }
        }
        showCurrent();
    }

    /** Every page is kept alive anyway, so the limit changes nothing. */
    public void setOffscreenPageLimit(int limit) {
    }

    /** Adds a page listener. */
    public void b(i listener) {
        listeners.add(listener);
    }

    /** Shows the page and tells the listeners, if it is a page other than the current one. */
    public void setCurrentItem(int item) {
        if (adapter == null || pages.isEmpty()) {
            return;
        }
        item = Math.max(0, Math.min(item, pages.size() - 1));
        if (item == current) {
            return;
        }
        // Jumps straight to the page with no scroll animation, so a(...) is reported once with
        // offset 0 rather than with the in-between offsets ViewPager sends while it scrolls.
        current = item;
        showCurrent();
        for (i listener : new ArrayList<>(listeners)) {
            listener.d(item);
            listener.a(item, 0f, 0);
        }
    }

    private void showCurrent() {
        Object page = current < pages.size() ? pages.get(current) : null;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            boolean shown = page != null && adapter.isViewFromObject(child, page);
            child.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return direction < 0 ? current > 0 : current < pages.size() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            int direction = event.getX() < downX ? 1 : -1;
            // A view under the finger that can scroll this way (e.g. an inner pager) keeps the swipe.
            if (isSwipe(event) && !innerCanScroll(this, direction, downX, downY)) {
                startDrag();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isSwipe(event)) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The pages do not follow the finger while dragging, and any swipe past the
                    // slop turns one page on release, whereas ViewPager moves the page with the
                    // finger and turns it only past a distance or fling-speed threshold.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // Finger moved left: next page; right: previous page.
                        setCurrentItem(current + (event.getX() < downX ? 1 : -1));
                    }
                    // Goes straight from dragging (1) to idle (0), whereas ViewPager reports
                    // settling (2) in between while the page animates into place.
                    for (i listener : new ArrayList<>(listeners)) {
                        listener.c(0);
                    }
                }
                break;
        }
        return true;
    }

    /** A mainly horizontal move of more than the touch slop since the finger went down. */
    private boolean isSwipe(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        return dx > touchSlop && dx > Math.abs(event.getY() - downY);
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        for (i listener : new ArrayList<>(listeners)) {
            listener.c(1);
        }
    }

    /** Whether a visible descendant at (x, y) in group's coordinates can scroll horizontally. */
    private static boolean innerCanScroll(ViewGroup group, int direction, float x, float y) {
        float localX = x + group.getScrollX();
        float localY = y + group.getScrollY();
        for (int index = group.getChildCount() - 1; index >= 0; index--) {
            View child = group.getChildAt(index);
            if (child.getVisibility() != VISIBLE || localX < child.getLeft() || localX >= child.getRight()
                    || localY < child.getTop() || localY >= child.getBottom()) {
                continue;
            }
            float childX = localX - child.getLeft();
            float childY = localY - child.getTop();
            if (child.canScrollHorizontally(direction)
                    || child instanceof ViewGroup && innerCanScroll((ViewGroup) child, direction, childX, childY)) {
                return true;
            }
        }
        return false;
    }
}
