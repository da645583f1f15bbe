/*
 * Shows a grid of highlight thumbnails whose ids, thumbnail strings and titles arrive as
 * string-list extras on the launching intent, and tints the action bar with the saved theme
 * colour. onCreate hands the three lists together to ThumbnailGridAdapter and routes grid taps to
 * HighlightClickListener, which receives this activity. onDestroy cancels every AsyncTask the
 * adapter has gathered in its tasks list before the activity goes away, and the up button simply
 * finishes.
 */
package com.caltevex.downloaderforpinterest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.GridView;

import c.b.c.l;

import app.files.HighlightClickListener;
import app.files.ThumbnailGridAdapter;

import java.util.ArrayList;

public class HighlightsActivity extends l {

    public ThumbnailGridAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlights);

        if(s() != null){
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The theme colour falls back to "#FFFAFA" when the preference is unset;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            int  colorCode = Color.parseColor(sharedPrefs.getString("themecolor", "#FFFAFA"));
            ColorDrawable colorDrawable= new ColorDrawable(colorCode);
            s().l(colorDrawable);
            s().r(R.string.please_select_highlight);
            s().n(true);
        }

        Intent intent = getIntent();
        if(intent != null){
            ArrayList<String> highlightIds = intent.getStringArrayListExtra("highlight_ids");
            ArrayList<String> thumbnails = intent.getStringArrayListExtra("thumbnails");
            ArrayList<String> highlightTitles = intent.getStringArrayListExtra("titles");

            // With an empty id list no adapter is built and adapter stays null, which is why
            // onDestroy checks it before touching tasks.
            if(highlightIds.size() != 0){
                GridView gridView = findViewById(R.id.highlightsHolder);
                adapter = new ThumbnailGridAdapter(this, highlightIds, thumbnails, highlightTitles);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new HighlightClickListener(this));
            }
        }
    }

    @Override
    public void onDestroy() {
        if(adapter != null){
            if(adapter.tasks != null){
                if(!adapter.tasks.isEmpty()) {
                    // cancel(true) may interrupt a running task, and a cancelled AsyncTask gets
                    // onCancelled instead of onPostExecute, so no result lands after the activity
                    // is gone.
                    for (AsyncTask task : adapter.tasks) {
                        if (task != null) {
                            task.cancel(true);
                        }
                    }
                    adapter.tasks.clear();
                }
                // Nulling the list after clearing makes a second pass through this method skip the
                // loop.
                adapter.tasks = null;
            }
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public long lastClickTime = 0;

}
