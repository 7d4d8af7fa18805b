/*
 * Pages through three octave views built from one Tanpura, with the lower, middle and upper note
 * lists stored at indices 0, 1 and 2.
 */
package com.evlevan.octave;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evlevan.Octave;
import com.evlevan.Tanpura;
import com.telvovex.BaseActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class OctavePagerAdapter extends PagerAdapter {
    private SlidingUpPanelLayout notes_slidingUpPanelLayout;
    List<List<com.evlevan.Octave>> octaveList = new ArrayList<List<com.evlevan.Octave>>();
    private BaseActivity activity;

    public OctavePagerAdapter(SlidingUpPanelLayout notes_slidingUpPanelLayout, BaseActivity activity, Tanpura tpr) {
        this.notes_slidingUpPanelLayout = notes_slidingUpPanelLayout;
        this.activity = activity;
        octaveList = new ArrayList<List<Octave>>();
        octaveList.add(tpr.getLowerOctave());
        octaveList.add(tpr.getMiddleOctave());
        octaveList.add(tpr.getUpperOctave());
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return octaveList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // Each instantiation builds a new OctaveLayout, which reads prefs and scores again. The
        // index is passed as both octave and position so note ids and resources agree.
        View copiedView = new OctaveLayout(activity, octaveList.get(position), position).designOctaveLayout(notes_slidingUpPanelLayout, position);
        collection.addView(copiedView);

        return copiedView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page view itself, so identity is enough;
        // destroyItem relies on the same cast.
        return view == object;
    }
}
