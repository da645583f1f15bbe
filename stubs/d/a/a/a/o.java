// Stand-in for the billing library's purchases query: the stand-in service owns no purchase, so
// the answer is OK with an empty list.
package d.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class o implements Callable<Purchase.a> {
    public o(k client, String type) {
    }

    @Override
    public Purchase.a call() {
        return new Purchase.a(t.l, new ArrayList<>());
    }
}
