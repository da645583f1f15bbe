// Stand-in for WorkManager's ConstraintTrackingWorker: only the lock, flag and result future
// that c.z.r.q.a reads (the app schedules no work).
package androidx.work.impl.workers;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class ConstraintTrackingWorker {

    /** The worker's result, completed with the outcome of another future. */
    public static class Result extends CompletableFuture<Object> {
        /** Completes with the given future's outcome once it has one. */
        public void l(Future<?> source) {
            CompletableFuture.runAsync(() -> {
                try {
                    complete(source.get());
                } catch (Exception failure) {
                    completeExceptionally(failure);
                }
            });
        }
    }

    /** Guards h_2 and the choice between b() and i_2.l(...). */
    public final Object g = new Object();
    /** Set when the work's constraints are no longer met. */
    public volatile boolean h_2;
    public Result i_2 = new Result();

    /** Ends this run without a result (the work is to run again). */
    public void b() {
        i_2.complete(null);
    }
}
