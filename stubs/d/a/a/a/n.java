// Stand-in for the billing library's plain buy-intent task: the answer is the stand-in service's
// buy intent.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class n implements Callable<Bundle> {
    private final k client;
    private final String sku;
    private final String type;

    public n(k client, String sku, String type) {
        this.client = client;
        this.sku = sku;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return client.buyIntent(sku, type);
    }
}
