// Stand-in for the billing library's PurchasesUpdatedListener: told the end of each purchase flow.
package d.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface u {

    void F(s result, List<Purchase> purchases);
}
