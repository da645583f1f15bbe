/*
 * Shares a history file through the system chooser when its name maps to an image or video type;
 * any other file gets no action. The MIME family is guessed from the extension, then one of four
 * ACTION_SEND intents is built by API level and family. Images are always typed image/png and
 * videos video/mp4, whatever the actual format, and both carry the sent-from text. Videos also
 * carry the subject "Video". Below API 24 the stream is a file URI built from the path; from 24 on
 * it is a FileProvider content URI with read permission granted.
 */
package app.files;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.caltevex.downloaderforpinterest.R;

import java.io.File;
import java.net.URLConnection;

/**
 * Shares a history entry through the system share sheet.
 */
public final class ShareClickListener implements View.OnClickListener {
	@NonNull public final FileListAdapter host;
	@NonNull public final FileListAdapter.FileViewHolder holder;

	public ShareClickListener (
		@NonNull final FileListAdapter host,
		@NonNull final FileListAdapter.FileViewHolder holder
	) {
		this.host = host;
		this.holder = holder;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		// This holds only the family: "image", "video", or null.
		String mimeType = null;
		final int position = holder.getAdapterPosition();
		// For example, "pic.jpg" gives "image/jpeg" and so "image", while "notes.txt" gives
		// "text/plain" and so stays null. An unknown extension also gives null, and nothing is
		// shared.
		final String contentType = URLConnection.guessContentTypeFromName(host.items.get(position).path);
		if (contentType != null) {
			if (contentType.startsWith("image")) {
				mimeType = "image";
			} else if (contentType.startsWith("video")) {
				mimeType = "video";
			}
		}
		if (mimeType != null) {
			if (android.os.Build.VERSION.SDK_INT < 24) {
				if (mimeType.equals("image")) {
					final Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/png");
					share.putExtra(Intent.EXTRA_TEXT, host.context.getString(R.string.sent_from_this_app));
					// The URI is built by prefixing the stored path with the file scheme, with no
					// existence check.
					final Uri fileUri = Uri.parse("file:///" + host.items.get(position).path);
					share.putExtra(Intent.EXTRA_STREAM, fileUri);
					host.context.startActivity(Intent.createChooser(share, host.context.getString(R.string.share_image)));
				} else if (mimeType.equals("video")) {
					final Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("video/mp4");
					share.putExtra(Intent.EXTRA_SUBJECT, "Video");
					final Uri fileUri = Uri.parse("file:///" + host.items.get(position).path);
					share.putExtra(Intent.EXTRA_STREAM, fileUri);
					share.putExtra(Intent.EXTRA_TEXT, host.context.getString(R.string.sent_from_this_app));
					host.context.startActivity(Intent.createChooser(share, host.context.getString(R.string.share_video)));
				}
			} else {
				if (mimeType.equals("image")) {
					final Intent share = new Intent(Intent.ACTION_SEND);
					// The grant lets the app chosen in the chooser read the content URI.
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					share.setType("image/png");
					share.putExtra(Intent.EXTRA_TEXT, host.context.getString(R.string.sent_from_this_app));
					// FileProvider.getUriForFile throws IllegalArgumentException when the path is
					// outside the provider's configured paths.
					final Uri fileUri = FileProvider.getUriForFile(host.context, "com.caltevex.downloaderforpinterest.MyFileProvider", new File(host.items.get(position).path));
					share.putExtra(Intent.EXTRA_STREAM, fileUri);
					host.context.startActivity(Intent.createChooser(share, host.context.getString(R.string.share_image)));
				} else if (mimeType.equals("video")) {
					final Intent share = new Intent(Intent.ACTION_SEND);
					share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					share.setType("video/mp4");
					share.putExtra(Intent.EXTRA_SUBJECT, "Video");
					final Uri fileUri = FileProvider.getUriForFile(host.context, "com.caltevex.downloaderforpinterest.MyFileProvider", new File(host.items.get(position).path));
					share.putExtra(Intent.EXTRA_STREAM, fileUri);
					share.putExtra(Intent.EXTRA_TEXT, host.context.getString(R.string.sent_from_this_app));
					host.context.startActivity(Intent.createChooser(share, host.context.getString(R.string.share_video)));
				}
			}
		}
	}
}
