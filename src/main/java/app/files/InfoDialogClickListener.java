/*
 * Shows the info dialog on a click, throttled by the 500 ms window on the fragment's shared
 * lastTimestamp. The dialog uses the inflated info layout and has one OK button wired to
 * CancelDialogListener.INSTANCE. It can also be dismissed by touching outside it.
 */
package app.files;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.caltevex.downloaderforpinterest.R;

/**
 * Shows the info dialog (throttled).
 */
public final class InfoDialogClickListener implements View.OnClickListener {
	@NonNull public final PinDownloadFragment fragment;

	public InfoDialogClickListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick (@NonNull final View view) {
		if ((SystemClock.elapsedRealtime() - fragment.lastTimestamp) >= 500) {
			fragment.lastTimestamp = SystemClock.elapsedRealtime();
			final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.f());
			LayoutInflater inflater = fragment.N;
			if (inflater == null) {
				inflater = fragment.T(null);
			}
			// With a null root, the layout is inflated without a parent, so layout params from its
			// root element are not applied.
			final View dialogLayout = inflater.inflate(R.layout.infodialog_layout, null);
			builder.setPositiveButton(R.string.ok_button, CancelDialogListener.INSTANCE);
			final AlertDialog alert = builder.create();
			alert.setCanceledOnTouchOutside(true);
			// The view is set on the created dialog, after create() and before show().
			alert.setView(dialogLayout);
			alert.show();
		}
	}
}
