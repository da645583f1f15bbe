/*
 * Handles the positive answer of a rating dialog. It first stores the rated flag on the activity,
 * then builds a market: view intent for this app's own package name and starts it only when some
 * installed activity resolves it.
 */
package app.files;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.caltevex.downloaderforpinterest.MainActivity;

/**
 * "Yes" choice of the rating prompt: marks the app rated, then opens its store page when an app
 * can show it. Closing the dialog finishes the activity.
 */
public final class RateYesListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public RateYesListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setRated(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // When no app handles market: links, the rating is still recorded but nothing opens, which
        // avoids an ActivityNotFoundException from startActivity.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
