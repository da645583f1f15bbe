// Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child with layout_gravity start
// (or left) is the drawer, hidden while closed and shown over the content while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Told when the drawer opens (offset 1) or closes (offset 0). */
    public interface c {
        void a(View drawer, float slideOffset);
    }

    /** The drawer listeners; may be null until someone adds one. */
    public List<c> u;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the drawer at this gravity is open. */
    public boolean n(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /** Opens the drawer at this gravity. */
    public void o(int gravity) {
        setOpen(findDrawer(gravity), true);
    }

    /** Closes the drawer at this gravity. */
    public void b(int gravity) {
        setOpen(findDrawer(gravity), false);
    }

    private void setOpen(View drawer, boolean open) {
        // Opens and closes at once with no slide animation, so listeners hear only offset 1 or 0,
        // unlike DrawerLayout, which animates the drawer and reports the offsets in between.
        if (drawer == null || (drawer.getVisibility() == VISIBLE) == open) {
            return;
        }
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            drawer.bringToFront();
        }
        if (u != null) {
            for (c listener : new ArrayList<>(u)) {
                listener.a(drawer, open ? 1f : 0f);
            }
        }
    }

    /** The child whose horizontal layout_gravity matches (START and LEFT both end in 3). */
    private View findDrawer(int gravity) {
        int side = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && (((LayoutParams) child.getLayoutParams()).gravity
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    private static boolean isDrawer(View child) {
        int side = ((LayoutParams) child.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Only a left drawer counts here, and START is taken as LEFT whatever the layout
        // direction, unlike DrawerLayout, which also supports right or end drawers and resolves
        // START in right-to-left layouts.
        return side == Gravity.LEFT;
    }

    /** A drawer starts closed. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(GONE);
        }
    }

    /** An open drawer dims the content drawn before it. */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isDrawer(child) && child.getVisibility() == VISIBLE) {
            canvas.drawColor(0x99000000);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /** A touch outside an open drawer closes it and goes no further. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawer(child) && child.getVisibility() == VISIBLE
                        && event.getX() > child.getRight()) {
                    setOpen(child, false);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
