/*
 * Shared button handler for dialogs that cancels the dialog it belongs to; the single INSTANCE can
 * serve many dialogs.
 */
package app.files;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dlg, int which) {
        dlg.cancel();
    }
}
