// Stand-in for the billing library's subscription-update buy-intent task: the answer is the
// stand-in service's buy intent for the new SKU.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class m implements Callable<Bundle> {
    private final k client;
    private final r params;
    private final String sku;

    public m(k client, r params, String sku) {
        this.client = client;
        this.params = params;
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku, params.a == null ? null : params.a.b.optString("type"));
    }
}
