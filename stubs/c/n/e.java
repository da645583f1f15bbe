// Stand-in for AndroidX's Lifecycle: observers are added with a(h); nested enum a the events.
package c.n;

public abstract class e {

    public enum a { ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY }

    /** Adds an observer. */
    public abstract void a(h observer);
}
