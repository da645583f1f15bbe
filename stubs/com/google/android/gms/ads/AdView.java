// Stand-in for the ads SDK's banner view: inflatable from a layout; all its work is in the
// base class d.b.b.a.a.i (placeholder banner, no network).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

import d.b.b.a.a.i;

public final class AdView extends i {

    public AdView(Context context) {
        super(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
