// Stand-in for AppCompat's switch that lets vector drawables load from resources; MainActivity
// sets it and nothing here needs to read it.
package c.b.i;

public class c1 {
    public static boolean b;
}
