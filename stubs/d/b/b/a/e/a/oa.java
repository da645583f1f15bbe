// Stand-in for the ads SDK's task that hands the manager's start-up status to one listener.
package d.b.b.a.e.a;

import d.b.b.a.a.v.c_2;

public final class oa implements Runnable {
    private final ma manager;
    private final c_2 listener;

    public oa(ma manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.a());
    }
}
