// Stand-in for AndroidX's Lifecycle: observers are added with a(h); nested enum a the events.
package c.n;

public abstract class e {

    public enum a { ON_START, ON_STOP }

    /** Adds an observer. */
    public abstract void a(h observer);
}
