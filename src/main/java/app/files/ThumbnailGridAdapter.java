/*
 * Grid adapter for highlight items. The constructor builds one GridItem per key, pairs it with the
 * title at the same index, and starts one ThumbnailLoadTask per thumbnail URL. Each task downloads
 * and decodes its image in the background, then on the main thread stores the bitmap in the item
 * at its index and refreshes the grid. getView shows the title and either a rounded thumbnail or a
 * spinner while the bitmap is still missing.
 */
package app.files;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable21;

import com.caltevex.downloaderforpinterest.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ThumbnailGridAdapter extends BaseAdapter {
    /**
     * Inner, non-static class; thumbnail stays null until its load task succeeds.
     */
    public class GridItem {
        public Bitmap thumbnail;
        public String key;
        public String title;

        public GridItem(String key, String title) {
            this.key = key;
            this.title = title;
        }
    }

    public Context context;

    public ThumbnailGridAdapter(Context mainContext, ArrayList<String> keys,
                         ArrayList<String> thumbUrls, ArrayList<String> titles) {
        context = mainContext;
        // The loop length follows keys, and a shorter titles list leaves the remaining titles null
        // through the caught exception. For example, 3 keys and 2 titles give the third item a
        // null title.
        for (int i = 0; i < keys.size(); i++) {
            String key = null;
            String title = null;
            try {
                key = keys.get(i);
            } catch (IndexOutOfBoundsException ignored) {
            }
            try {
                title = titles.get(i);
            } catch (IndexOutOfBoundsException ignored) {
            }
            items.add(new GridItem(key, title));
        }
        // URL j is tied to item j by passing j as a string, and each started task is kept in
        // tasks.
        for (int j = 0; j < thumbUrls.size(); j++) {
            tasks.add(new ThumbnailLoadTask(this).execute(thumbUrls.get(j),
                    String.valueOf(j)));
        }
    }

    /**
     * These initializers run before the constructor body, so items and tasks already exist when
     * the loops above use them.
     */
    public List<GridItem> items = new ArrayList<>();
    public List<AsyncTask> tasks = new ArrayList<>();
    public static class ThumbnailLoadTask extends
        AsyncTask<String, String, Object[]> {

        public WeakReference<ThumbnailGridAdapter> adapter;
        public ThumbnailLoadTask(ThumbnailGridAdapter objAdapter) {
            adapter = new WeakReference<>(objAdapter);
        }

        @Override
        public Object[] doInBackground(String... strings) {
            Bitmap bitmap = null;
            String thumbUrl = strings[0];
            // The position travels as a string because all task parameters are strings, and it is
            // parsed back here.
            int position = Integer.parseInt(strings[1]);

            try {
                URL url = new URL(thumbUrl);
                InputStream stream = url.openStream();
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception e) {
                // Any failure to open or decode leaves bitmap null; the bundle is still returned,
                // and onPostExecute then skips it.
                publishProgress("Error");
            }
            Object[] thumbBundle = new Object[2];
            thumbBundle[0] = bitmap;
            thumbBundle[1] = position;
            return thumbBundle;
        }

        @Override
        public void onPostExecute(Object[] thumbBundle) {
            Bitmap thumbnail = (Bitmap) thumbBundle[0];
            int bundlePosition = (Integer) thumbBundle[1];
            ThumbnailGridAdapter objAdapter = adapter.get();
            // A collected adapter or a missing bitmap leaves the item unchanged, so its cell keeps
            // showing the spinner.
            if (objAdapter != null && thumbnail != null) {
                objAdapter.items.get(bundlePosition).thumbnail = thumbnail;
                objAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Cells are reused, so both branches below must reset whatever a previous item set.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                inflate(R.layout.highlight_grid_layout, null);
        }
        // get the views
        TextView tView = convertView.findViewById(R.id.gridText);

        tView.setText(items.get(position).title);

        Bitmap thumbnail = items.get(position).thumbnail;
        if (thumbnail != null) {
            // hide the spinner
            ProgressBar progress = convertView.findViewById(R.id.spinnerGrid);
            progress.setVisibility(View.GONE);
            ImageView iconView = convertView.findViewById(R.id.thumbnail);
            Resources res = context.getResources();
            RoundedBitmapDrawable dr;
            // API 21 and later use RoundedBitmapDrawable21; older versions use c.h.d.k.c_2.
            if (Build.VERSION.SDK_INT >= 21) {
                dr = new RoundedBitmapDrawable21(res, thumbnail);
            } else {
                dr = new c.h.d.k.c_2(res, thumbnail);
            }
            // make the drawable circular
            dr.k = true;
            dr.j = true;

            // g is set to half the smaller of m and l, using integer division; for example, 120
            // and 81 give 40.
            dr.g = Math.min(dr.m, dr.l) / 2;
            dr.d.setShader(dr.e);
            dr.invalidateSelf();
            iconView.setImageDrawable(dr);
        } else {
            // A recycled cell drops the previous item's picture and shows the spinner again.
            convertView.findViewById(R.id.spinnerGrid).setVisibility(View.VISIBLE);
            ((ImageView) convertView.findViewById(R.id.thumbnail)).setImageDrawable(null);
        }

        return convertView;
    }
}
