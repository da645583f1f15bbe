/*
 * Downloads the image named by the "image" intent extra on a background ImageLoadTask and shows it
 * fitted and centred in an ImageView. The task keeps only a weak reference to the activity, and
 * onDestroy also cancels it, so a late download neither keeps the activity alive nor updates views
 * it no longer owns. A failed download reports through progress: the spinner is hidden and a toast
 * is shown. The public zoom, matrix and touch-point fields, apart from matrix's first fit, are not
 * read in this class; the ImageTouchListener attached after a successful load receives the
 * activity.
 */
package com.caltevex.downloaderforpinterest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import c.b.c.l;

import app.files.ImageTouchListener;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class ImageActivity extends l {

    public float scale = 1f;
    public float savedScale = 1f;
    /**
     * Zoom bounds of 3x and 0.5x; nothing in this class applies them.
     */
    public float maxScale = 3f;
    public float minScale = 0.5f;
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public static final int NO_STATE = 0;
    /**
     * mode starts at NO_STATE (0).
     */
    public int mode = NO_STATE;
    public PointF start = new PointF();
    public PointF mid = new PointF();
    public float oldDistance = 1f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        if(s() != null){
            s().n(true);
            s().s("");
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            s().l(colorDrawable);
        }

        Intent intent = getIntent();
        if(intent != null){
            if(intent.getExtras() != null){
                String url = intent.getExtras().getString("image");
                // The one-element String[] becomes the varargs array itself, so doInBackground can
                // cast params back to String[].
                loadTask = new ImageLoadTask(this).execute(new String[]{url});
            }
        }
    }

    public AsyncTask loadTask = null;

    @Override
    public void onDestroy() {
        if(loadTask != null){
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Distance between the first two touch pointers.
    public final float spacing(MotionEvent event) {
        // Example: pointers at (0,0) and (3,4) give x=-3, y=-4 and a spacing of sqrt(9+16)=5.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public static class ImageLoadTask extends AsyncTask {

        /**
         * A weak reference lets the activity be collected while the download is still running;
         * each callback checks get() for null first.
         */
        public WeakReference<ImageActivity> activityRef;

        public ImageLoadTask(ImageActivity imageActivity) {
            this.activityRef = new WeakReference<>(imageActivity);
        }

        /**
         * The only progress is the download's "Error": the spinner is hidden and the user told.
         */
        @Override
        public void onProgressUpdate(Object[] progress) {
            ImageActivity activity = activityRef.get();
            if (activity != null) {
                activity.findViewById(R.id.imageActivityProgress).setVisibility(View.INVISIBLE);
                Toast.makeText(activity, R.string.load_failed_image, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            String url = ((String[])params)[0];
            Bitmap result = null;
            try {
                URL myurl = new URL(url);
                InputStream stream = myurl.openStream();
                // decodeStream returns null without throwing when the bytes cannot be decoded, so
                // that case publishes no "Error" progress.
                result = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception e) {
                // Any failure leaves the result null, so onPostExecute changes no views;
                // onProgressUpdate reports it.
                publishProgress(new String[]{"Error"});
            }

            return result;
        }

        @Override
        public void onPostExecute(Object result) {

            Bitmap bitmap = (Bitmap) result;
            ImageActivity activity = activityRef.get();
            if(activity != null) {
                // A null bitmap changes no views, so the spinner stays in whatever state
                // onProgressUpdate left it.
                if (bitmap != null) {
                    ProgressBar progressView = activity.findViewById(R.id.imageActivityProgress);
                    progressView.setVisibility(View.INVISIBLE);

                    ImageView imageView = activity.findViewById(R.id.imageActivityimage);
                    imageView.setImageBitmap(bitmap);
                    // The view's current size is the target rectangle; the bitmap is scaled into
                    // it once here.
                    float vwidth = imageView.getWidth();
                    float vheight = imageView.getHeight();
                    RectF drawableRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    RectF viewRect = new RectF(0, 0, vwidth, vheight);
                    // CENTER scales uniformly to fit and centres the image. Example: a 1000x500
                    // bitmap in a 500x500 view scales by 0.5 to 500x250 and shifts down by
                    // (500-250)/2=125.
                    activity.matrix.setRectToRect(drawableRect, viewRect, Matrix.ScaleToFit.CENTER);
                    imageView.setImageMatrix(activity.matrix);

                    // Touch handling is attached only after a successful load, so the listener
                    // always starts from the fitted matrix.
                    imageView.setOnTouchListener(new ImageTouchListener(activity));
                }
            }
        }
    }
}
