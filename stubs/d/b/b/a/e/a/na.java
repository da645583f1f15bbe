// Stand-in for the ads SDK's status used when start-up listeners are unavailable this session.
package d.b.b.a.e.a;

import d.b.b.a.a.v.b_2;

public final class na extends b_2 {

    public na(ma manager) {
    }
}
