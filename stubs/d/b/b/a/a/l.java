// Stand-in for the ads SDK's LoadAdError (the stand-in never fails a load).
package d.b.b.a.a;

public final class l {
}
