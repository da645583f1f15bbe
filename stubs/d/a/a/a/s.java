// Stand-in for the billing library's BillingResult: a response code (a) and a debug message (b),
// built with s.a() (the builder b_2).
package d.a.a.a;

public final class s {
    public final int a;
    public final String b;

    private s(int code, String message) {
        this.a = code;
        this.b = message;
    }

    public static b_2 a() {
        return new b_2();
    }

    public static final class b_2 {
        public int a;
        public String b = "";

        public s a() {
            return new s(a, b);
        }
    }
}
