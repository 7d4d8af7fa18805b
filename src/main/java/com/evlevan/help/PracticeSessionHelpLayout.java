/*
 * Builds one page of the practice-session help pager as a fresh RelativeLayout wrapping the layout
 * inflated for the requested page index.
 */
package com.evlevan.help;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvovex.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PracticeSessionHelpLayout {

    Activity activity;
    public PracticeSessionHelpLayout(Activity activity){
        this.activity=activity;
    }

    /**
     * Positions 0 to 4 pick help pages 1 to 5. Any other position inflates nothing and returns an
     * empty RelativeLayout rather than null. Inflating with a null root means the page's own root
     * layout parameters are not applied when it is added to the wrapper.
     */
    public RelativeLayout designSessionHelpLayout(SlidingUpPanelLayout mLayout, int position) {
        RelativeLayout layout = new RelativeLayout(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if(position == 0) {
            view = inflater.inflate(R.layout.practice_session_help_page1, null);
        }
        else if(position == 1) {
            view = inflater.inflate(R.layout.practice_session_help_page2, null);
        }
        else if(position == 2) {
            view = inflater.inflate(R.layout.practice_session_help_page3, null);
        }
        else if(position == 3) {
            view = inflater.inflate(R.layout.practice_session_help_page4, null);
        }
        else if(position == 4) {
            view = inflater.inflate(R.layout.practice_session_help_page5, null);
        }
        if(null != view){
            layout.addView(view);
        }
        return layout;
    }
}
