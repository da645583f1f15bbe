// Stand-in for the ads SDK's interstitial manager: holds the interstitial's current ad (e).
package d.b.b.a.e.a;

public final class ja {
    public a9 e;
}
