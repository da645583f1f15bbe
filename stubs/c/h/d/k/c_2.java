// Stand-in for AndroidX's pre-API-21 rounded bitmap drawable: same drawing as its base.
package c.h.d.k;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public class c_2 extends RoundedBitmapDrawable {

    public c_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
