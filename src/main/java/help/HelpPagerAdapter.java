/*
 * PagerAdapter that inflates one of two help layouts for each position, adds it to the pager and
 * removes it when the pager drops the page. The inflated view itself serves as the page's key
 * object, so isViewFromObject is a plain identity check.
 */
package help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.telvovex.R;

/**
 * The two help pages of the home screen.
 */
public class HelpPagerAdapter extends PagerAdapter {
    private static final int[] PAGES = {R.layout.dashboard_help1, R.layout.dashboard_help2};
    SlidingUpPanelLayout mLayout;
    Activity activity;

    public HelpPagerAdapter(SlidingUpPanelLayout mLayout, Activity activity) {
        this.mLayout = mLayout;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false and then adding the view explicitly lets the method
        // return the page itself as the key.
        View page = activity.getLayoutInflater().inflate(PAGES[position], container, false);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
