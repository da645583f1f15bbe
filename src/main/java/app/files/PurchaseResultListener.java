package app.files;

import android.os.Handler;

import d.a.a.a.s;
import com.android.billingclient.api.Purchase;
import com.caltevex.downloaderforpinterest.MainActivity;

/**
 * Handles the outcome of confirming one purchase.
 */
public final class PurchaseResultListener {
    public final MainActivity activity;
    public final Purchase purchase;

    public PurchaseResultListener(MainActivity activity, Purchase purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    public final void handleBillingResult(s result) {
        // When a is 0 the purchase is treated as confirmed; any other value calls acknowledgePurchase
        // again after 5000 ms.
        if (result.a == 0) {
            activity.setNoAds(true);
        } else {
            // retry after five seconds
            new Handler().postDelayed(() -> activity.acknowledgePurchase(purchase), 5000L);
        }
    }
}
