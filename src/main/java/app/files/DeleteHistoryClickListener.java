/*
 * Handles the neutral button of the delete dialog: calls host.deleteFile, removes the entry at the
 * captured position from host.items, and passes the position and remaining count to host.observer.
 */
package app.files;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * Confirm deletion from history (list only).
 */
public final class DeleteHistoryClickListener implements DialogInterface.OnClickListener {
	@NonNull public final FileListAdapter host;
	public final int position;

	public DeleteHistoryClickListener (
		@NonNull final FileListAdapter host,
		final int position
	) {
		this.host = host;
		this.position = position;
	}

	@Override
	public final void onClick (@NonNull final DialogInterface dialog, final int which) {
		// deleteFile runs before items.remove, in the same order as ConfirmDeleteClickListener.
		host.deleteFile(position);
		host.items.remove(position);
		host.observer.e(position, 1);
		host.observer.c(
			position,
			host.items.size(),
			null
		);
	}
}
