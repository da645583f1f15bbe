// Stand-in for the billing library's purchases-updated broadcast manager: keeps the receiver that
// the client registers while connecting; a() unregisters it.
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class b_2 {
    public final Context a_4;
    public final b_3 b = new b_3();
    final u listener;

    public b_2(Context context, u listener) {
        this.a_4 = context;
        this.listener = listener;
    }

    public void a() {
        if (b.b) {
            a_4.unregisterReceiver(b);
            b.b = false;
        }
    }

    /** Passes a purchases-updated broadcast's result to the listener, with no purchase. */
    public final class b_3 extends BroadcastReceiver {
        /** Registered. */
        public boolean b;

        @Override
        public void onReceive(Context context, Intent intent) {
            s.b_2 builder = s.a();
            builder.a = d.a.a.b.a.d(intent.getExtras(), "BillingBroadcastManager");
            builder.b = d.a.a.b.a.c(intent.getExtras(), "BillingBroadcastManager");
            listener.F(builder.a(), null);
        }
    }
}
