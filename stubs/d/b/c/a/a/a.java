// Stand-in for Guava's ListenableFuture: here just a Future.
package d.b.c.a.a;

import java.util.concurrent.Future;

/**
 * Guava's ListenableFuture also declares addListener(Runnable, Executor), which this interface
 * lacks.
 */
public interface a<V> extends Future<V> {
}
