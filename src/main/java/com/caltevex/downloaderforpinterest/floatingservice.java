/*
 * Service that watches the clipboard while running and, when copied plain text contains
 * "pinterest" or "pin.", adds a floating button to a system overlay window. Touching the button
 * toasts, launches this app's own launch intent with extra "rem"=1 and stops the service; a touch
 * outside the button hides it. Each start command re-registers the clipboard listener and
 * schedules a stopSelf two minutes later. onDestroy cancels those callbacks, unregisters the
 * listener and removes floatingView from the window manager, and that view, together with
 * lastClipTime, is state shared by the listener, showOverlay and onTouch.
 */
package com.caltevex.downloaderforpinterest;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ClipboardManager.OnPrimaryClipChangedListener;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import app.files.FloatingFadeRunnable;

public class floatingservice extends Service implements View.OnTouchListener {

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {

    }

    /**
     * Holds the overlay view most recently inflated by showOverlay; onDestroy removes this one
     * from the window manager.
     */
    public View floatingView;

    /** Runs the self-stop of each start command; cleared when the service is destroyed. */
    public final Handler handler = new Handler();

    @Override
    public void onDestroy() {
        // Removing all callbacks ends the self re-posting stop runnable scheduled in
        // onStartCommand.
        handler.removeCallbacksAndMessages(null);
        if(clipListener != null){
            ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
        if(floatingView != null) {
            floatingView.setOnTouchListener(null);
            // removeView throws when the view was never attached, for example when addView in
            // showOverlay failed, and that exception is ignored.
            try {
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(floatingView);
            }catch (Exception e){

            }
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        // A repeated start command keeps the listener registered once.
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        clipboardManager.addPrimaryClipChangedListener(clipListener);

        // Two minutes (120000 ms) after each start command the service stops itself. The runnable
        // then re-posts itself at the same interval until onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
                handler.postDelayed(this, 120000);
            }
        }, 120000);

        // The base Service implementation returns its default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_OUTSIDE only arrives because showOverlay sets FLAG_WATCH_OUTSIDE_TOUCH; hiding
        // with GONE keeps the view attached, so onDestroy still removes it.
        if(motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE){
            floatingView.setVisibility(View.GONE);
            return true;
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // performClick keeps accessibility click events firing for a view handled through
            // onTouch.
            view.performClick();
            Toast.makeText(this, R.string.returning_to_app, Toast.LENGTH_SHORT).show();
            String packageName = "com.caltevex.downloaderforpinterest";
            // getLaunchIntentForPackage returns null when the package has no launchable activity,
            // in which case nothing is started but the service still stops.
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.putExtra("rem", 1);
                startActivity(intent);
            }
            // Stopping triggers onDestroy, which removes the overlay and clipboard listener.
            stopSelf();
            return true;
        }
        return false;
    }

    /**
     * Starts at 0; elapsedRealtime counts from boot, so normally the first clipboard change passes
     * the one-second check.
     */
    public long lastClipTime;

    public OnPrimaryClipChangedListener clipListener = new OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            // Ignore clipboard changes that arrive within a second of the last one.
            if (SystemClock.elapsedRealtime() - lastClipTime < 1000) {
                return;
            }
            // The timestamp moves only when a change is accepted. Example: changes at 5000 ms and
            // 5600 ms, the second is dropped; one at 6100 ms passes since 6100-5000=1100.
            lastClipTime = SystemClock.elapsedRealtime();
            String clip = "";
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboardManager.hasPrimaryClip()) {
                    if (clipboardManager.getPrimaryClipDescription() != null) {
                        if ((clipboardManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                            if (clipboardManager.getPrimaryClip() != null) {
                                ClipData clipData = clipboardManager.getPrimaryClip();
                                // Only the first clip item is examined.
                                ClipData.Item item = clipData.getItemAt(0);
                                // getText returns null for an item without text; the resulting
                                // NullPointerException is caught below and the change ignored.
                                clip = item.getText().toString();
                                // Plain substring matching: any copied text containing "pinterest"
                                // or "pin." anywhere opens the overlay.
                                if (clip.contains("pinterest") || clip.contains("pin.")) {
                                    showOverlay(floatingservice.this);
                                }
                            }
                        }
                    }
                }
            }
            catch (NullPointerException e) {

            }
        }
    };

    /**
     * Each call inflates a fresh view into floatingView. Any failure, such as addView being refused
     * without overlay permission, is swallowed, and the clipboard listener stays active.
     */
    public static void showOverlay(floatingservice service) {
        try {
            service.floatingView = View.inflate(service, R.layout.overlay_layout, null);
            int layoutParamsType;
            // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; earlier releases
            // use TYPE_PHONE.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // Not focusable keeps key input with the app underneath, not touch-modal lets touches
            // outside the button reach other windows, and watch-outside delivers ACTION_OUTSIDE to
            // onTouch.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    layoutParamsType,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    PixelFormat.TRANSLUCENT);
            float scale = service.getResources().getDisplayMetrics().density;
            params.gravity = Gravity.BOTTOM;
            // 95 dp is converted to pixels and rounded; at density 3.0 that is (int)(285+0.5)=285
            // px above the bottom edge set by BOTTOM gravity.
            params.y = (int) (95 * scale + 0.5f);
            ((WindowManager) service.getSystemService(WINDOW_SERVICE)).addView(service.floatingView, params);
            ImageView fab = service.floatingView.findViewById(R.id.fabHead);

            // Animates the button to translationY 0 over 650 ms from whatever offset the layout
            // gives it.
            fab.animate().setDuration(650).translationY(0);
            Handler handle = new Handler();
            FloatingFadeRunnable fadeRun = new FloatingFadeRunnable(service);
            // This runnable is posted on a new Handler, not the service's handler field, so
            // removeCallbacksAndMessages in onDestroy does not cancel it.
            handle.postDelayed(fadeRun, 3500);
            // The listener is set only after a successful addView, so onTouch never runs for a
            // view that was refused.
            service.floatingView.setOnTouchListener(service);
        } catch (Exception e) {

        }
    }
}
