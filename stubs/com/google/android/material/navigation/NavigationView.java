// Stand-in for Material's NavigationView: a drawer panel that shows the menu named by its layout
// attribute app:menu as one tappable row per visible item, and reports the tapped item.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {

    /** Called with the item of a tapped row. */
    public interface a {
        boolean a(MenuItem item);
    }

    private a listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true); // taps on the panel do not reach the content below
        float dp = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(280 * dp));
        setPadding(0, Math.round(8 * dp), 0, 0);
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) {
            PopupMenu holder = new PopupMenu(context, this);
            holder.getMenuInflater().inflate(menuRes, holder.getMenu());
            addRows(holder.getMenu(), dp);
        }
    }

    private void addRows(Menu menu, float dp) {
        TypedValue pressed = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, pressed, true);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Only top-level items become rows; a submenu's items and the dividers between groups,
            // which Material shows, are left out.
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextColor(0xDE000000);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(48 * dp));
            row.setPadding(Math.round(16 * dp), 0, Math.round(16 * dp), 0);
            if (pressed.resourceId != 0) {
                row.setBackgroundResource(pressed.resourceId);
            }
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The return value is ignored and no row is ever shown as checked, while
                    // Material checks the item when the listener returns true.
                    listener.a(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNavigationItemSelectedListener(a listener) {
        this.listener = listener;
    }

    /** The rows have no icons to tint. */
    public void setItemIconTintList(ColorStateList tint) {
    }
}
