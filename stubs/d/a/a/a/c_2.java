// Stand-in for the billing library's BillingClient: a() tells whether it is ready.
package d.a.a.a;

public abstract class c_2 {

    public abstract boolean a();
}
