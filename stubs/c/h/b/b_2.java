// Stand-in for AndroidX's ActivityCompat state holder: the static the app reads.
package c.h.b;

public class b_2 {
    public static int b;
}
