// Stand-in for the ads SDK's base banner view: a load succeeds at once with no network and shows
// a plain grey placeholder labelled "Ad", then tells the listener it loaded.
package d.b.b.a.a;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import d.b.b.a.e.a.a9;
import d.b.b.a.e.a.ha;
import d.b.b.a.e.a.k6;

public class i extends FrameLayout {
    /** The banner's manager; its ad (h) exists from the first load until destroy. */
    public final ha b = new ha();
    private c_2 listener;

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads a banner: the ad is ready at once; the placeholder and the listener's f() follow on the main thread. */
    public void b(e request) {
        // No ad size or ad unit id is required here, whereas the ads SDK's loadAd throws
        // IllegalStateException when either is unset.
        a9 ad = new a9();
        ad.loaded = true;
        b.h = ad;
        k6.a_4.post(() -> {
            if (b.h != ad) {
                return; // destroyed or reloaded meanwhile
            }
            if (getChildCount() == 0) {
                addView(placeholder(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (listener != null) {
                listener.f();
            }
        });
    }

    /** Destroys the banner: the ad and its placeholder go. */
    public void a() {
        b.h = null;
        removeAllViews();
    }

    private TextView placeholder() {
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(Color.LTGRAY);
        label.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()));
        return label;
    }
}
