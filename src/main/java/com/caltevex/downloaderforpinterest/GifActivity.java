/*
 * Shows an image fetched from the URL in the intent's "image" extra, and animates it when it
 * decodes as an animated image. onCreate starts a GifLoadTask, which holds the activity only
 * weakly, reads the whole response into memory on a background thread and decodes it with
 * ImageDecoder. Back on the main thread the task hides the progress view and installs the
 * drawable. onDestroy cancels the task so that a late result never reaches a destroyed screen.
 */
package com.caltevex.downloaderforpinterest;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import c.b.c.l;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * Shows the animated GIF at the "image" extra, on a black bar like the image and video screens.
 */
public class GifActivity extends l {

    public AsyncTask loadTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        if(s() != null){
            s().n(true);
            s().s("");
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            s().l(colorDrawable);
        }

        Intent intent = getIntent();
        if(intent != null){
            // With no extras, no task starts, loadTask stays null and the progress view keeps
            // spinning.
            if(intent.getExtras() != null){
                // The task is kept so that onDestroy can cancel it.
                loadTask = new GifLoadTask(this).execute(intent.getExtras().getString("image"));
            }
        }
    }

    @Override
    public void onDestroy() {
        if(loadTask != null){
            // cancel(true) may interrupt the download thread, and a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so the views are not touched after this point.
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the GIF and decodes it into a drawable that animates. A failure leaves the progress
     * bar showing, as in ImageActivity.
     */
    public static class GifLoadTask extends AsyncTask<String, Void, Drawable> {

        /**
         * The weak reference lets the activity be collected while a slow download runs;
         * onPostExecute then gets null and does nothing.
         */
        public WeakReference<GifActivity> activityRef;

        public GifLoadTask(GifActivity gifActivity) {
            this.activityRef = new WeakReference<>(gifActivity);
        }

        @Override
        public Drawable doInBackground(String... urls) {
            // A missing extra gives a null URL string, and the URL constructor throws, so that
            // case also ends in the catch and returns null.
            try (InputStream input = new URL(urls[0]).openStream()) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                // decodeDrawable gives an AnimatedImageDrawable for animated GIF data and a plain
                // drawable for a single frame. Decoding needs the complete bytes, which is why the
                // loop above buffers the whole stream first.
                return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(output.toByteArray())));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Drawable drawable) {
            GifActivity activity = activityRef.get();
            if (activity != null && drawable != null) {
                activity.findViewById(R.id.gifActivityProgress).setVisibility(View.INVISIBLE);
                ((ImageView) activity.findViewById(R.id.gifActivityImage)).setImageDrawable(drawable);
                // Animated drawables do not play until started; static ones are shown as they are.
                if (drawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) drawable).start();
                }
            }
        }
    }
}
