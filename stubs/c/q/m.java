// Stand-in for the ads library's log helper: warning, info and error lines under one tag.
package c.q;

import android.util.Log;

public class m {
    private static final String TAG = "Ads";

    public static void U(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void V(String message) {
        Log.i(TAG, message);
    }

    public static void S(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
