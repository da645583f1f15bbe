/*
 * Application that, each time onAppBackgrounded runs, schedules hideDelayTask (a
 * HandlerCleanupTask given this application) three minutes later; onAppForegrounded cancels it if
 * the app returns first.
 */
package com.caltevex.downloaderforpinterest;

import android.app.Application;
import android.os.Handler;

import c.n.e;
import c.n.q;
import c.n.r;

import app.files.HandlerCleanupTask;

public class LifeCycle extends Application implements c.n.h{

    public void onCreate(){
        super.onCreate();
        r.j.g.a(this);
    }

    public Handler handler = new Handler();

    public Runnable hideDelayTask = new HandlerCleanupTask(this);

    public MainActivity mainActivity;

    /**
     * 180000 ms is three minutes.
     */
    private final long HIDE_DELAY = 180000;

    @q(e.a.ON_STOP)
    public void onAppBackgrounded() {
        // Clearing every pending callback first means repeated background events leave exactly one
        // scheduled hideDelayTask.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(hideDelayTask, HIDE_DELAY);
    }

    @q(e.a.ON_START)
    public void onAppForegrounded() {
        handler.removeCallbacksAndMessages(null);
    }
}
