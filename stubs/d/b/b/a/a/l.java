// Stand-in for the ads SDK's LoadAdError: a code and a message (the stand-in never fails a load).
package d.b.b.a.a;

public final class l {
    public final int a;
    public final String b;

    public l(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
