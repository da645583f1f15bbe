// Stand-in for AndroidX's RecyclerView: a ScrollView holding the adapter's rows top to bottom;
// every change the adapter reports rebuilds all rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    /** Supplies the rows. */
    public abstract static class Adapter {
        /** Tells the list about changes; each call redraws it. */
        public final Observer observer = new Observer();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            observer.redraw();
        }
    }

    /** The adapter's change reports, all handled by redrawing the list. */
    public static final class Observer {
        private RecyclerView list;

        /** Items inserted. */
        public void d(int start, int count) {
            redraw();
        }

        /** Items removed. */
        public void e(int start, int count) {
            redraw();
        }

        /** Items changed. */
        public void c(int start, int count, Object payload) {
            redraw();
        }

        /**
         * Every report rebuilds all rows, whereas RecyclerView updates only the reported range.
         */
        private void redraw() {
            if (list != null) {
                list.rebuild();
            }
        }
    }

    /** One row's view and the position it shows. */
    public abstract static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this row shows, -1 when it shows none. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Layout manager. */
    public abstract static class m {
        /** Scrolls smoothly to the row at position. */
        public void W0(RecyclerView recyclerView, Object state, int position) {
            View row = recyclerView.rows.getChildAt(position);
            if (row != null) {
                recyclerView.smoothScrollTo(0, row.getTop());
            }
        }
    }

    /** Layout frozen (never, here). */
    public boolean y_2;
    /** The layout manager. */
    public m n_2;
    /** State handed to the layout manager's W0 (unused here). */
    public Object g0 = new Object();

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(m layoutManager) {
        n_2 = layoutManager;
    }

    /** Rows appear without animation here, so the animator is not used. */
    public void setItemAnimator(Object animator) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observer.list = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observer.list = this;
            adapter.onAttachedToRecyclerView(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Drops every row (their holders then show no position) and makes them anew. */
    private void rebuild() {
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        // Creates and binds a holder for every item at once and never reuses one, whereas
        // RecyclerView creates only enough rows to fill the screen and recycles them as they
        // scroll.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
            holders.add(holder);
        }
    }
}
