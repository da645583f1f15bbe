// Stand-in for the billing library's AcknowledgePurchaseParams: developer payload (a) and
// purchase token (b).
package d.a.a.a;

public final class a {
    public String a;
    public String b;

    public a(Object unused) {
    }
}
