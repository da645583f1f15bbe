// Stand-in for the billing library's SKU-details timeout: tells the launcher t.n (timeout).
package d.a.a.a;

import app.files.BillingPurchaseLauncher;

public final class f implements Runnable {
    private final BillingPurchaseLauncher listener;

    public f(BillingPurchaseLauncher listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(t.n, null);
    }
}
