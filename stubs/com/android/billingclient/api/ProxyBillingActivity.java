// Stand-in for the billing library's purchase screen. There is no store to open the buy intent
// in, so the purchase ends as cancelled at once: result code 1 (user canceled) goes back through
// the client's "result_receiver", and the screen finishes.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 1);
            answer.putString("DEBUG_MESSAGE", "Purchase cancelled: the stand-in has no store.");
            receiver.send(1, answer);
        }
        finish();
    }
}
