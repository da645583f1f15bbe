/*
 * Dialog button handler with an empty body, shared through INSTANCE for buttons that need no
 * action.
 */
package app.files;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
