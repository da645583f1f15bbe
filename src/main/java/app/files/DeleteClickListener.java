/*
 * Opens a confirmation dialog for one history entry with three choices. Yes goes to
 * ConfirmDeleteClickListener, the neutral button goes to DeleteHistoryClickListener, and cancel
 * only dismisses. The adapter position is read once at click time and handed to both listeners, so
 * both act on the row as it was when the dialog opened.
 */
package app.files;

import android.app.AlertDialog;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.R;

/**
 * Listener that opens a delete confirmation dialog for a history entry.
 */
public final class DeleteClickListener implements View.OnClickListener {
	@NonNull public final FileListAdapter host;
	@NonNull public final FileListAdapter.FileViewHolder holder;

	public DeleteClickListener (
		@NonNull final FileListAdapter host,
		@NonNull final FileListAdapter.FileViewHolder holder
	) {
		this.host = host;
		this.holder = holder;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		final String dialogMessage = host.context.getResources().getString(R.string.delete_dialog_msg);
		final String dialogTitle   = host.context.getResources().getString(R.string.delete_dialog_ttl);
		final int    adapterPosition          = holder.getAdapterPosition();
		// This runs on every click, before the dialog is shown and whichever choice is made later.
		host.activity.decrementAdCounter(1);
		new AlertDialog.Builder(host.context)
			.setTitle(dialogTitle)
			.setMessage(dialogMessage)
			.setPositiveButton(R.string.yes_dialog, new ConfirmDeleteClickListener(host, adapterPosition))
			.setNegativeButton(R.string.cancel_dialog, null)
			.setNeutralButton(R.string.delete_from_history, new DeleteHistoryClickListener(host, adapterPosition))
			.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
}
