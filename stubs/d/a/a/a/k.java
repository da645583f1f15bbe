// Stand-in for the billing library's client. It is ready only once the app's own code has bound a
// com.android.vending billing service (i, onServiceConnected); the stand-in then answers by itself:
// unpaid (no purchase owned), details for any asked SKU, and a purchase screen that is cancelled.
package d.a.a.a;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class k extends d.a.a.a.c_2 {
    /** Connection state: 0 idle, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    /** Billing library version sent to the service. */
    public final String b = "stand-in-1";
    public final b_2 d_4;
    public final Context e;
    /** Child-directed and under-age-of-consent tags. */
    public final int f;
    public final int g;
    /** The bound billing service. */
    public IBinder h;
    public c_2 i;
    /** Features of the service, known once connected: subscriptions, subscription update, extra
     * buy-intent params, acknowledge and pending purchases. */
    public boolean j;
    public boolean k_2;
    public boolean l;
    public boolean m;
    /** The app allows pending purchases. */
    public final boolean o;
    /** Runs the tasks; made on first use. */
    public ExecutorService p;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Gets the end of a purchase screen (ProxyBillingActivity) and reports it with c(s). */
    public final ResultReceiver q = new ResultReceiver(mainHandler) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            s.b_2 builder = s.a();
            builder.a = resultCode;
            builder.b = d.a.a.b.a.c(resultData, "BillingClient");
            k.this.c(builder.a());
        }
    };

    public k(Context context, int childDirected, int underAge, boolean enablePendingPurchases, u listener) {
        this.e = context.getApplicationContext();
        this.f = childDirected;
        this.g = underAge;
        this.o = enablePendingPurchases;
        this.d_4 = new b_2(this.e, listener);
    }

    @Override
    public boolean a() {
        return a_4 == 2 && h != null;
    }

    /** Reports a purchase flow's result to the updates listener on the main thread (no purchase). */
    public void c(s result) {
        mainHandler.post(() -> d_4.listener.F(result, null));
    }

    /**
     * Runs the task on p; if it has not ended after timeoutMs it is cancelled and onTimeout runs on
     * the main thread. Null when the task cannot start.
     */
    public <T> Future<T> d(Callable<T> task, long timeoutMs, Runnable onTimeout) {
        if (p == null) {
            p = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "BillingClient");
                thread.setDaemon(true);
                return thread;
            });
        }
        try {
            Future<T> future = p.submit(task);
            mainHandler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, timeoutMs);
            return future;
        } catch (Exception exception) {
            d.a.a.b.a.f("BillingClient", "Async task could not start: " + exception);
            return null;
        }
    }

    /** The result for a task that could not start. */
    public s e() {
        return a_4 == 0 || a_4 == 3 ? t.m : t.i;
    }

    /** The service's answer to a buy-intent request: OK and an intent for the store's purchase screen. */
    Bundle buyIntent() {
        Intent purchase = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(e, 0, purchase, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** The connection to the billing service; tells the setup listener c once, unless ended (b). */
    public final class c_2 implements ServiceConnection {
        public final Object a_4 = new Object();
        /** Ended: report nothing more. */
        public boolean b;
        public q c;

        public c_2(q listener, Object unused) {
            this.c = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            d.a.a.b.a.e("BillingClient", "Billing service connected.");
            h = service;
            // Every feature is switched on without asking the service; the library queries it for
            // each one and may leave some off.
            j = true;
            k_2 = true;
            l = true;
            m = true;
            k.this.a_4 = 2;
            synchronized (a_4) {
                if (!b && c != null) {
                    c.a(t.l);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            d.a.a.b.a.f("BillingClient", "Billing service disconnected.");
            // The setup listener is not told; the library calls its onBillingServiceDisconnected
            // here.
            h = null;
            k.this.a_4 = 0;
        }
    }
}
