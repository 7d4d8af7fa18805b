/*
 * Supplies the five practice-session help pages to a ViewPager. It builds each page on demand
 * through PracticeSessionHelpLayout and removes it again when the pager discards it.
 */
package com.evlevan.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PracticeSessionHelpPagerAdapter extends PagerAdapter{

    /**
     * Five matches the positions 0 to 4 that PracticeSessionHelpLayout can inflate, and a larger
     * count would give blank pages.
     */
    int pagerSize = 5;
    SlidingUpPanelLayout mLayout;
    PracticeSessionHelpLayout myLayout;
    RelativeLayout relativeLayout;
    Activity activity;

    public PracticeSessionHelpPagerAdapter(SlidingUpPanelLayout mLayout, Activity activity) {
        this.mLayout = mLayout;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pagerSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Makes a new helper and wrapper on each call, so these fields hold only the most recently
     * built page. The wrapper itself is returned as the page key, which isViewFromObject matches
     * by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position){
        myLayout = new PracticeSessionHelpLayout(activity);
        relativeLayout = myLayout.designSessionHelpLayout(mLayout, position);
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
