package c.z.r.q;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class a implements Runnable {

    public final ConstraintTrackingWorker c;
    public final d.b.c.a.a.a b;

    public a(
            ConstraintTrackingWorker worker,
            d.b.c.a.a.a callback) {
        this.c = worker;
        this.b = callback;
    }

    @Override
    public void run() {
        // Checking the flag and taking either branch both happen under the worker's lock c.g, so
        // they act as one step.
        synchronized (c.g) {
            if (c.h_2) {
                c.b();
            } else {
                c.i_2.l(b);
            }
        }
    }
}
