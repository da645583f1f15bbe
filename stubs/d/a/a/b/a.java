// Stand-in for the billing library's helper: reads the response code and debug message of the
// billing service's answers, and writes log lines.
package d.a.a.b;

import android.os.Bundle;
import android.util.Log;

public final class a {

    /** The answer's "RESPONSE_CODE"; 6 (error) when there is none. */
    public static int d(Bundle bundle, String tag) {
        // A missing RESPONSE_CODE gives 6 here, while the billing library's helper assumes 0 (OK)
        // then.
        if (bundle == null || !bundle.containsKey("RESPONSE_CODE")) {
            f(tag, "No response code in the answer; taken as an error.");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    /** The answer's "DEBUG_MESSAGE"; "" when there is none. */
    public static String c(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
