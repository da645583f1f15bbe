/*
 * A plain View subclass with no constructor taking an AttributeSet, which XML inflation requires.
 */
package app.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Empty view subclass.
 */
public class OverlayView extends View {
	public OverlayView (final Context context) {
		super(context);
	}
}
