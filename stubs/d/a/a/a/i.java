// Stand-in for the billing library's acknowledge task: answers OK on the main thread.
package d.a.a.a;

import java.util.concurrent.Callable;

import app.files.PurchaseResultListener;

public final class i implements Callable<Void> {
    private final k client;
    private final PurchaseResultListener listener;

    /**
     * The params are ignored, so nothing is acknowledged with the store.
     */
    public i(k client, a params, PurchaseResultListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.mainHandler.post(() -> listener.handleBillingResult(t.l));
        return null;
    }
}
