/*
 * Dialog button handler that marks the activity as rated with setRated(true) and then finishes it,
 * so the flag is set before the activity closes.
 */
package app.files;

import android.content.DialogInterface;

import com.caltevex.downloaderforpinterest.MainActivity;

public final class ExitOnClickListener implements DialogInterface.OnClickListener
{
    public final MainActivity activity;

    public ExitOnClickListener( final MainActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        activity.setRated( true );
        activity.finish();
    }
}
