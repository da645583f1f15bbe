// Stand-in for AndroidX's ProcessLifecycleOwner: sends ON_START when the first activity of the
// app starts and ON_STOP when the last started one stops.
package c.n;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class r implements Application.ActivityLifecycleCallbacks {
    public static final r j = new r();

    /** The app's lifecycle: g.a(observer) registers an observer. */
    public final e g = new e() {
        @Override
        public void a(h observer) {
            add(observer);
        }
    };

    private final List<h> observers = new ArrayList<>();
    private Application application;
    private int started;

    private void add(h observer) {
        Application app = observer instanceof Application
                ? (Application) observer : ActivityThread.currentApplication();
        if (app != application) {
            // A new application (a new process, or a new Robolectric test) starts afresh.
            application = app;
            observers.clear();
            started = 0;
            app.registerActivityLifecycleCallbacks(this);
        }
        observers.add(observer);
    }

    /** Calls each observer's public no-argument methods annotated with this event. */
    private void send(e.a event) {
        for (h observer : new ArrayList<>(observers)) {
            for (Method method : observer.getClass().getMethods()) {
                q annotation = method.getAnnotation(q.class);
                if (annotation != null && annotation.value() == event) {
                    try {
                        method.invoke(observer);
                    } catch (ReflectiveOperationException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (++started == 1) {
            send(e.a.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            send(e.a.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
