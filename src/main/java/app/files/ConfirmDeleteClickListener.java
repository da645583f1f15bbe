/*
 * Handles the positive button of the delete dialog: deletes the file at the entry's path, then
 * removes the entry at the captured position from host.items. It then passes the position and the
 * remaining item count to host.observer. If the file exists but cannot be deleted, the list is
 * left unchanged.
 */
package app.files;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.R;

import java.io.File;

/**
 * Deletes the file of a history entry and removes the entry from the list.
 */
public final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
	@NonNull public final FileListAdapter host;
	public final int position;

	public ConfirmDeleteClickListener (
		@NonNull final FileListAdapter host,
		final int position
	) {
		this.host = host;
		this.position = position;
	}

	@Override
	public final void onClick (@NonNull final DialogInterface dialog, final int which) {
		// The position was captured when the dialog opened, so it must still be a valid index into
		// items here.
		final String filename = host.items.get(position).path;
		final File f = new File(filename);
		if (f.exists()) {
			if (!f.delete()) {
				return;
			} else {
				host.deleteFile(position);
				// After deleteFile, if the position is past the end of items, a cannot-delete
				// toast is shown and no entry is removed.
				if (position >= host.items.size()) {
					Toast.makeText(host.context, R.string.cannot_delete_file,Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} else {
			// A file that is already gone still has its entry removed, as long as the position is
			// in range.
			if (position >= host.items.size()) {
				return;
			}
			host.deleteFile(position);
		}
		host.items.remove(position);
		host.observer.e(position, 1);
		host.observer.c(
			position,
			host.items.size(),
			null
		);
	}
}
