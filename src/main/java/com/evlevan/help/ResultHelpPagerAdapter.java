/*
 * Feeds the two result help pages to a ViewPager, creating each one through ResultHelpLayout when
 * the pager asks for it and removing it in destroyItem.
 */
package com.evlevan.help;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ResultHelpPagerAdapter extends PagerAdapter{

    /**
     * Two matches the positions 0 and 1 that ResultHelpLayout inflates, and any higher position
     * would show an empty page.
     */
    int pagerSize = 2;
    SlidingUpPanelLayout mLayout;
    ResultHelpLayout myLayout;
    RelativeLayout relativeLayout;
    Activity activity;

    public ResultHelpPagerAdapter(SlidingUpPanelLayout mLayout, Activity activity) {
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
     * The returned wrapper serves as the page key, so isViewFromObject can match it by identity.
     * Both fields are overwritten on every call.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position){
        myLayout = new ResultHelpLayout(activity);
        relativeLayout = myLayout.designResultHelpLayout(mLayout, position);
        container.addView(relativeLayout);
        return relativeLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
