package app.files;

import androidx.annotation.NonNull;

import d.b.b.a.a.v.b_2;
import d.b.b.a.a.v.c_2;

/**
 * Callback that ignores the result it receives.
 */
public final class NoopActionCallback implements c_2 {
	/**
	 * Stateless, so one shared instance serves every caller.
	 */
	public static final NoopActionCallback instance = new NoopActionCallback();

	@Override
	public final void a (@NonNull final b_2 event) {
	}
}
