// Stand-in for the billing library's BillingFlowParams: the item and the options of one purchase.
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

public final class r {
    public SkuDetails a;
    /** Old SKU to replace. */
    public String b;
    /** Old SKU's purchase token. */
    public String c;
    /** Account id. */
    public String d;
    /** VR purchase. */
    public boolean e;
    /** Proration mode. */
    public int f;
    /** Developer id. */
    public String g;
}
