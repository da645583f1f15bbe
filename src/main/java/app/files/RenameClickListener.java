/*
 * Opens a rename dialog for one history entry, with an EditText as its content. The positive
 * button gives RenameFileListener the host, the adapter position read at click time, and the
 * EditText. The negative button uses NoOpClickListener. The ad counter is decremented each time
 * the dialog opens, as in DeleteClickListener.
 */
package app.files;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.R;

/**
 * Listener that opens a rename dialog for a history entry.
 */
public final class RenameClickListener implements View.OnClickListener {
	@NonNull public final FileListAdapter             host;
	@NonNull public final FileListAdapter.FileViewHolder holder;

	public RenameClickListener (
		@NonNull final FileListAdapter             host,
		@NonNull final FileListAdapter.FileViewHolder holder
	) {
		this.host   = host;
		this.holder = holder;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		final String dialogMessage = host.context.getResources().getString(R.string.rename_dialog_msg);
		final String dialogTitle   = host.context.getResources().getString(R.string.rename_dielog_ttl);
		final int    adapterPosition          = holder.getAdapterPosition();
		host.activity.decrementAdCounter(1);
		// A new EditText is made on each click, and RenameFileListener reads the entered name from
		// it.
		final EditText editText = new EditText(host.context);
		final AlertDialog dialog = new AlertDialog.Builder(host.context)
			.setTitle(dialogTitle)
			.setMessage(dialogMessage)
			.setView(editText)
			.setPositiveButton(android.R.string.yes, new RenameFileListener(host, adapterPosition, editText))
			.setNegativeButton(android.R.string.no, NoOpClickListener.INSTANCE).show();
		// getWindow can return null; when a window exists, the keyboard is forced visible so
		// typing can start right away.
		if (dialog.getWindow() != null) {
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}
}
