package c.z.r.q;

import androidx.work.impl.workers.ConstraintTrackingWorker;

public class a implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final d.b.c.a.a.a future;

    public a(
            ConstraintTrackingWorker worker,
            d.b.c.a.a.a future) {
        this.worker = worker;
        this.future = future;
    }

    @Override
    public void run() {
        // Checking the flag and taking either branch both happen under the worker's lock g, so
        // they act as one step.
        synchronized (worker.g) {
            if (worker.h_2) {
                worker.b();
            } else {
                worker.i_2.l(future);
            }
        }
    }
}
