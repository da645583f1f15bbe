// Stand-in for the ads SDK's AdListener: every event does nothing unless overridden.
package d.b.b.a.a;

public abstract class c_2 {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void c(l error) {
    }

    /** The ad loaded. */
    public void f() {
    }
}
