/*
 * Item click handler for the highlights grid. It reads the key and title of the tapped item from
 * the activity's adapter, returns them as the extras highlight_id and highlight_title with result
 * code 33, and finishes the activity. Taps within 500 ms of the activity's lastClickTime are
 * ignored.
 */
package app.files;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import com.caltevex.downloaderforpinterest.HighlightsActivity;

public final class HighlightClickListener implements AdapterView.OnItemClickListener {
    public final HighlightsActivity activity;

    public HighlightClickListener(HighlightsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // ignore repeated clicks within half a second
        if (SystemClock.elapsedRealtime() - activity.lastClickTime >= 500L) {
            activity.lastClickTime = SystemClock.elapsedRealtime();
            String key = activity.adapter.items.get(position).key;
            String title = activity.adapter.items.get(position).title;
            Intent intent = new Intent();
            intent.putExtra("highlight_id", key);
            intent.putExtra("highlight_title", title);
            activity.setResult(33, intent);
            activity.finish();
        }
    }

}
