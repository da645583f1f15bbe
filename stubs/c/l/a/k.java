// Stand-in for AndroidX's FragmentManagerImpl: the fragment manager each c.b.c.l owns.
package c.l.a;

import androidx.fragment.app.FragmentManager;

public class k extends FragmentManager {
    public k(c.b.c.l activity) {
        super(activity);
    }
}
