// Stand-in for AndroidX's RoundedBitmapDrawable21: the rounded bitmap drawable used from API 21.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class RoundedBitmapDrawable21 extends RoundedBitmapDrawable {

    public RoundedBitmapDrawable21(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
