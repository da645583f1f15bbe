// Stand-in for the billing library's buy-intent task with extra params: the answer is the
// stand-in service's buy intent, whatever the version and options.
package d.a.a.a;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class l implements Callable<Bundle> {
    private final k client;

    public l(k client, int apiVersion, String sku, String type, Bundle extraParams) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntent();
    }
}
