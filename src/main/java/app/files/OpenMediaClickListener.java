/*
 * Opens the pin item at a fixed position in a full-screen viewer activity started through
 * fragment.i0. Each branch calls notifyHostActivity(1) before building its intent. The GIF and
 * image viewers receive the URL under the extra "image", and the video viewer under "video_url".
 */
package app.files;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.GifActivity;
import com.caltevex.downloaderforpinterest.ImageActivity;
import com.caltevex.downloaderforpinterest.R;
import com.caltevex.downloaderforpinterest.VideoActivity;

/**
 * Opens image, video or GIF from current pin item.
 */
public final class OpenMediaClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment.PagerItemListener itemHolder;
	/**
	 * The position is fixed when the listener is built, unlike the adapter listeners, which read
	 * the holder's position at click time.
	 */
	public final int position;

	public OpenMediaClickListener (
		@NonNull final PinDownloadFragment.PagerItemListener itemHolder,
		final int position
	) {
		this.itemHolder = itemHolder;
		this.position = position;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		// Items with a video open as a GIF when the video URL contains ".gif" anywhere, otherwise
		// as a video. Other items open their image URL.
		if (itemHolder.fragment.pinItems.get(position).hasVideo) {
			// This is a substring test, so a URL containing ".gifv" also takes the GIF path.
			if (itemHolder.fragment.pinItems.get(position).videoUrl.contains(".gif")) {
				final String vPath = itemHolder.fragment.pinItems.get(position).videoUrl;
				itemHolder.fragment.notifyHostActivity(1);
				final Intent intent = new Intent(itemHolder.fragment.f(), GifActivity.class);
				intent.putExtra("image", vPath);
				// Only the GIF branch catches failures to start the activity, showing a
				// loading-failed toast. The video and image branches let the exception propagate.
				try {
					itemHolder.fragment.i0(intent);
				} catch (final Exception ex) {
					itemHolder.fragment.showToast(R.string.loading_gif_failed);
				}
			} else {
				final String vPath = itemHolder.fragment.pinItems.get(position).videoUrl;
				itemHolder.fragment.notifyHostActivity(1);
				final Intent intent = new Intent(itemHolder.fragment.f(), VideoActivity.class);
				intent.putExtra("video_url", vPath);
				itemHolder.fragment.i0(intent);
			}
		} else {
			final String iPath = itemHolder.fragment.pinItems.get(position).imageUrl;
			itemHolder.fragment.notifyHostActivity(1);
			final Intent intent = new Intent(itemHolder.fragment.f(), ImageActivity.class);
			intent.putExtra("image", iPath);
			itemHolder.fragment.i0(intent);
		}
	}
}
