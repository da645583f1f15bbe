/*
 * Supplies a fixed number of placeholder pages to a ViewPager. Each page inflates
 * downloadimage_item, shows its spinner and spinner text, and is added to the container, then
 * removed again in destroyItem. The count is set once in the constructor, and pages carry no
 * per-position data.
 */
package app.files;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.caltevex.downloaderforpinterest.R;

public class PinImagePagerAdapter extends PagerAdapter {

    public LayoutInflater inflater;
    public int pageCount;

    public PinImagePagerAdapter(int groupCount, Context context) {
        inflater = LayoutInflater.from(context);
        pageCount = groupCount;
    }

    /**
     * The cast requires the page layout's root to be a FrameLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from the ViewPager
        container.removeView((FrameLayout) object);
    }

    @Override
    public int getCount() {
        //Return total pages
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.downloadimage_item,
            container, false);

        ProgressBar processSpinner;
        TextView processSpinnerText;
        processSpinner = itemView.findViewById(R.id.processSpinner);
        processSpinnerText = itemView.findViewById(R.id.processSpinnerText);
        // The swipe hint replaces the text only when there is more than one page; with a single
        // page the layout's own text is kept.
        if (pageCount > 1) {
            processSpinnerText.setText(R.string.swipe_images);
        }
        processSpinnerText.setVisibility(View.VISIBLE);
        processSpinner.setVisibility(View.VISIBLE);

        // Add the page view to the ViewPager
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so the view is matched by
        // equality with that object.
        return view.equals(object);
    }
}
