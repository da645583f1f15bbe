// Stand-in for the ads SDK's AdRequest and its builder (a): the stand-in needs no request options.
package d.b.b.a.a;

public final class e {

    public e(a builder) {
    }

    public static final class a {
    }
}
