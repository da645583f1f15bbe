// Stand-in for the billing library's SKU-details task: one SkuDetails per asked SKU, passed to the
// launcher's onSkuDetailsResponse with OK on the main thread.
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.files.BillingPurchaseLauncher;

public final class e implements Callable<Void> {
    private final k client;
    private final String type;
    private final List<String> skus;
    private final BillingPurchaseLauncher listener;

    public e(k client, String type, List<String> skus, BillingPurchaseLauncher listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            // Only productId and type are set; the library's details also carry the price, title
            // and description from the store.
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", type);
            details.add(new SkuDetails(json.toString()));
        }
        client.mainHandler.post(() -> listener.onSkuDetailsResponse(t.l, details));
        return null;
    }
}
