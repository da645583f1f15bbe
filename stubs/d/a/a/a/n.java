// Stand-in for the billing library's plain buy-intent task: the answer is the stand-in service's
// buy intent.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class n implements Callable<Bundle> {
    private final k client;

    public n(k client, String sku, String type) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntent();
    }
}
