// Stand-in for the ads SDK's banner manager: holds the banner's current ad (h).
package d.b.b.a.e.a;

public final class ha {
    public a9 h;
}
