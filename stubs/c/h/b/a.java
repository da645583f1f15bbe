// Stand-in for AndroidX's pre-API-23 permission request: reports the current grant state of
// each permission to the activity's onRequestPermissionsResult.
package c.h.b;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class a implements Runnable {

    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public a(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] grantResults = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(activity, permissions[i]);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
