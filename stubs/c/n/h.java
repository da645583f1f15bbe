// Stand-in for AndroidX's LifecycleObserver: marks a class whose @q methods get lifecycle events.
package c.n;

public interface h {
}
