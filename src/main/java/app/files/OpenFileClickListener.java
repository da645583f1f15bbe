/*
 * Opens a history file in whichever app handles its type. It reads the path at the holder's
 * current adapter position and sends an ACTION_VIEW intent with a type guessed from the file name.
 * On API 24 and later the file goes out as a FileProvider content URI with read permission
 * granted. Older versions use a file URI. A missing file or no matching app each produce a toast
 * instead.
 */
package app.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.caltevex.downloaderforpinterest.R;

import java.io.File;
import java.net.URLConnection;

/**
 * Opens a file in the system default app, typically triggered by item click.
 */
public final class OpenFileClickListener implements View.OnClickListener {
	@NonNull public final FileListAdapter.FileViewHolder holder;
	@NonNull public final Context context;
	@NonNull public final FileListAdapter host;

	public OpenFileClickListener (
		@NonNull final FileListAdapter.FileViewHolder holder,
		@NonNull final Context context,
		@NonNull final FileListAdapter host
	) {
		this.holder = holder;
		this.context = context;
		this.host = host;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		// The toast appears before the existence check, so it shows even when the file turns out
		// to be missing.
		Toast.makeText(context, R.string.file_opening, Toast.LENGTH_SHORT).show();
		final int position = holder.getAdapterPosition();
		final String filename = host.items.get(position).path;
		final File file = new File(filename);
		if (file.exists()) {
			try {
				Uri fileUri;
				final Intent viewer = new Intent(Intent.ACTION_VIEW);
				// From API 24 on, passing a file URI to another app throws
				// FileUriExposedException, so a content URI is used instead.
				if (Build.VERSION.SDK_INT >= 24) {
					viewer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					fileUri = FileProvider.getUriForFile(host.context, "com.caltevex.downloaderforpinterest.MyFileProvider", file);
				} else {
					fileUri = Uri.fromFile(file);
				}
				// The type comes from the file extension, for example "a.png" gives "image/png".
				// An unknown extension gives a null type.
				viewer.setDataAndType(fileUri, URLConnection.guessContentTypeFromName(host.items.get(position).path));
				host.context.startActivity(viewer);
			} catch (final ActivityNotFoundException e) {
				// Only a missing handler activity is caught here.
				Toast.makeText(host.context, R.string.no_app_for_file, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(host.context, R.string.file_not_found,Toast.LENGTH_SHORT).show();
		}
	}
}
