// Stand-in for the billing library's BillingClientStateListener: told the result of a setup.
package d.a.a.a;

public interface q {

    void a(s result);
}
