/*
 * Finishes the held MainActivity when the dialog this listener is registered on is dismissed,
 * whether by a button, the back key or code.
 */
package app.files;

import android.content.DialogInterface;

import com.caltevex.downloaderforpinterest.MainActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
    public final MainActivity activity;

    public FinishOnDismissListener(final MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        activity.finish();
    }
}
