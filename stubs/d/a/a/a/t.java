// Stand-in for the billing library's fixed results, with its public response codes: 0 OK,
// 3 billing unavailable, 5 developer error, 6 error, -1 service disconnected, -2 feature not
// supported, -3 service timeout.
package d.a.a.a;

public final class t {
    public static final s b = result(-2);
    public static final s c = result(3);
    public static final s d_4 = result(5);
    public static final s f = result(5);
    public static final s g = result(-2);
    public static final s h = result(5);
    public static final s i = result(6);
    public static final s j = result(5);
    public static final s k = result(5);
    public static final s l = result(0);
    public static final s m = result(-1);
    public static final s n = result(-3);
    public static final s o = result(-2);
    public static final s p = result(-2);

    /**
     * Only the code is set; the billing library's fixed results also carry explanatory debug
     * messages.
     */
    private static s result(int code) {
        s.b_2 builder = s.a();
        builder.a = code;
        return builder.a();
    }
}
