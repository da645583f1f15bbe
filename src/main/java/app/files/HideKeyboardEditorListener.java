/*
 * An editor listener for the link input: on the Done action it hides the soft keyboard from the
 * focused view's window and clears focus from linkInput. It returns false in every case, so the
 * action is never reported as consumed.
 */
package app.files;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hides the keyboard when the done action is pressed.
 */
public final class HideKeyboardEditorListener implements TextView.OnEditorActionListener {
	@NonNull public final PinDownloadFragment fragment;

	public HideKeyboardEditorListener (@NonNull final PinDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction (
		@NonNull final TextView view,
		final int actionId,
		@Nullable final KeyEvent event
	) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// When this is null, hiding the keyboard is skipped, but linkInput still loses focus.
			if (fragment.f() != null) {
				final View focusedView = fragment.f().getCurrentFocus();
				if (focusedView != null) {
					final InputMethodManager inputMethodManager =
						(InputMethodManager) fragment.f().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
				}
			}
			// Focus is cleared even when no view had focus or the keyboard could not be hidden.
			fragment.linkInput.clearFocus();
		}
		return false;
	}
}
