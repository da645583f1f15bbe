// Stand-in for the billing library's subscription-update buy-intent task: the answer is the
// stand-in service's buy intent.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class m implements Callable<Bundle> {
    private final k client;

    public m(k client, r params, String sku) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntent();
    }
}
