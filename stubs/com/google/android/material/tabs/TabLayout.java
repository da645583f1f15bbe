// Stand-in for Material's TabLayout: a horizontal row of tappable text tabs; the selected tab is
// bold and underlined, and the selection listeners hear every change.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    /** Selection listener: b selected, a unselected, c selected again. */
    public interface c_2 {
        void a(Tab tab);

        void b(Tab tab);

        void c(Tab tab);
    }

    /** One tab; its view is a tappable TextView. */
    public class Tab {
        private final TextView view;
        /** Position in the row, -1 until added. */
        public int d = -1;

        Tab() {
            view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setAllCaps(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setTextColor(unselectedText);
            int pad = dp(12);
            view.setPadding(pad, 0, pad, 0);
            view.setMinHeight(dp(48));
            view.setOnClickListener(v -> select(this));
        }

        public Tab a(int textRes) {
            view.setText(textRes);
            return this;
        }
    }

    /** Follows a ViewPager: selects the tab of the selected page. */
    public static class g implements ViewPager.i {
        private final TabLayout tabs;

        public g(TabLayout tabs) {
            this.tabs = tabs;
        }

        /**
         * Scroll offsets are ignored, so the underline jumps to the new tab instead of sliding as
         * Material's does.
         */
        @Override
        public void a(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void d(int position) {
            if (position >= 0 && position < tabs.b.size()) {
                Tab tab = tabs.b.get(position);
                if (tab != tabs.selected) {
                    tabs.select(tab);
                }
            }
        }

        @Override
        public void c(int state) {
        }
    }

    /** The tabs in order. */
    public ArrayList<Tab> b = new ArrayList<>();
    /** The selection listeners. */
    public ArrayList<c_2> F = new ArrayList<>();

    private final Paint indicator = new Paint();
    private Tab selected;
    // Colours for a light background; setBackgroundColor switches them for a dark one.
    private int selectedText = 0xDE000000;
    private int unselectedText = 0x8A000000;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicator.setColor(0xFFB53232);
    }

    /** Keeps the tab text and underline readable on the new background. */
    @Override
    public void setBackgroundColor(int color) {
        // Material keeps its text and indicator colours when the background changes; here they
        // flip with the new colour's luminance.
        super.setBackgroundColor(color);
        boolean light = Color.luminance(color) > 0.5f;
        selectedText = light ? 0xDE000000 : Color.WHITE;
        unselectedText = light ? 0x8A000000 : 0xB3FFFFFF;
        indicator.setColor(light ? 0xFFB53232 : Color.WHITE);
        paintTabs();
    }

    /** A new tab, not yet added. */
    public Tab i() {
        return new Tab();
    }

    /** Adds the tab at the end; selects it if asked. */
    public void a(Tab tab, boolean setSelected) {
        tab.d = b.size();
        b.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) {
            select(tab);
        }
    }

    public int getTabCount() {
        return b.size();
    }

    /** 0 fill: tabs share the width, as they always do here. */
    public void setTabGravity(int gravity) {
    }

    private void select(Tab tab) {
        // Listeners are called first to last, while Material calls them last to first.
        ArrayList<c_2> listeners = new ArrayList<>(F);
        if (tab == selected) {
            for (c_2 listener : listeners) {
                listener.c(tab);
            }
            return;
        }
        Tab previous = selected;
        selected = tab;
        paintTabs();
        if (previous != null) {
            for (c_2 listener : listeners) {
                listener.a(previous);
            }
        }
        for (c_2 listener : listeners) {
            listener.b(tab);
        }
    }

    private void paintTabs() {
        for (Tab each : b) {
            boolean on = each == selected;
            each.view.setTextColor(on ? selectedText : unselectedText);
            each.view.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
            each.view.setSelected(on);
        }
        invalidate();
    }

    /** The underline below the selected tab. */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected != null && selected.view.getParent() == this) {
            canvas.drawRect(selected.view.getLeft(), getHeight() - dp(3),
                    selected.view.getRight(), getHeight(), indicator);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
