// Stand-in for AndroidX's ArraySet (collection): a plain set.
package c.e;

import java.util.HashSet;

public class c_2<E> extends HashSet<E> {
}
