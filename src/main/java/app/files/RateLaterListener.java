package app.files;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.caltevex.downloaderforpinterest.MainActivity;

/**
 * "Later" choice of the rating prompt: marks the app not rated, records when to ask again, then
 * closes the activity.
 */
public final class RateLaterListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateLaterListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setRated(false);
        // ask again in one week
        long nextAskTime = System.currentTimeMillis() + DateUtils.WEEK_IN_MILLIS;
        SharedPreferences.Editor editor = activity.getSharedPreferences("rateapp", Context.MODE_PRIVATE).edit();
        editor.putLong("lasttimeasked", nextAskTime);
        // apply() updates the in-memory value right away, so finishing the activity next does not
        // lose it.
        editor.apply();
        activity.finish();
    }
}
