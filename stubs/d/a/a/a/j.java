// Stand-in for the billing library's acknowledge timeout: tells the listener t.n (timeout).
package d.a.a.a;

import app.files.PurchaseResultListener;

public final class j implements Runnable {
    private final PurchaseResultListener listener;

    public j(PurchaseResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.handleBillingResult(t.n);
    }
}
