/*
 * Builds one page of the result help pager by inflating the page layout for an index into a new
 * RelativeLayout wrapper.
 */
package com.evlevan.help;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvovex.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class ResultHelpLayout {

    Activity activity;
    public ResultHelpLayout(Activity activity){
        this.activity=activity;
    }

    /**
     * Position 0 or 1 picks result help page 1 or 2. Any other position returns an empty wrapper,
     * not null.
     */
    public RelativeLayout designResultHelpLayout(SlidingUpPanelLayout mLayout, int position) {
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if(position == 0) {
            view = inflater.inflate(R.layout.result_help_page1, null);
        }
        else if(position == 1) {
            view = inflater.inflate(R.layout.result_help_page2, null);
        }
        if(null != view){
            layout.addView(view);
        }
        return layout;
    }
}
