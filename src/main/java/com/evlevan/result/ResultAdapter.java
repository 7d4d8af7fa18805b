/*
 * Adapts a list of saved practice records to list rows showing accuracy, stability and duration.
 * Each getView reuses a row's ViewHolder through the view tag when the list recycles a view.
 * Position 0 gets an unnumbered marker and a light grey background; position 1 is numbered and
 * tinted yellow at half alpha; later positions are numbered on a transparent background.
 */
package com.evlevan.result;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;
import com.telvovex.fonts.TextViewCollaborateBold;

import java.util.List;

public class ResultAdapter extends BaseAdapter{

    /**
     * Held by reference, so the list changes only if the caller edits this same list and the view
     * refreshes.
     */
    List<Sursadhanatable> resultData;
    /**
     * A single holder field, replaced on every getView call and valid only for the row being
     * bound.
     */
    ViewHolder viewHolder;
    Activity activity;
    /**
     * The most recent non-zero position bound; it becomes that row's number.
     */
    int lastPosition = 0;

    public class ViewHolder {
        TextViewCollaborateBold slno, accuracy, stability, time;
        ImageView bestIcon;
        RelativeLayout resultLayout;
    }

    public ResultAdapter(Activity activity, List<Sursadhanatable> resultData) {
        this.resultData = resultData;
        this.activity = activity;
    }


    @Override
    public int getCount() {
        return resultData.size();
    }

    @Override
    public Object getItem(int i) {
        return resultData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return resultData.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder just created is discarded for a recycled view, which brings its own holder
        // from the tag.
        viewHolder = new ViewHolder();
        if (view == null) {
            // Inflated with no parent; the ListView attaches the returned view itself.
            view = LayoutInflater.from(activity).inflate(R.layout.result_list, null, false);
            viewHolder.resultLayout=view.findViewById(R.id.resultViews);
            viewHolder.slno = view.findViewById(R.id.slno);
            viewHolder.accuracy = view.findViewById(R.id.accuracy);
            viewHolder.stability = view.findViewById(R.id.stability);
            viewHolder.time = view.findViewById(R.id.time);
            viewHolder.bestIcon=view.findViewById(R.id.bestIcon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        Log.d("MyData "," - > "+resultData.size()+" ;; "+resultData.get(i).getAccuracy());
        // The "" concatenation turns each stored value into the text shown.
        viewHolder.accuracy.setText(resultData.get(i).getAccuracy() + "");
        viewHolder.stability.setText(resultData.get(i).getStability() + "");
        viewHolder.time.setText(resultData.get(i).getDuration()+"");
        // Row 0 shows a marker drawable with empty text. Every other row shows its position as a
        // number, so i = 3 reads "3.".
        if(i ==0){
            viewHolder.slno.setVisibility(View.VISIBLE);
            viewHolder.slno.setBackgroundResource(R.drawable.blueing);
            viewHolder.slno.setText("");
            viewHolder.bestIcon.setVisibility(View.GONE);
        }else{
            viewHolder.slno.setVisibility(View.VISIBLE);
            // Resource 0 clears the marker drawable a recycled row 0 may still carry.
            viewHolder.slno.setBackgroundResource(0);
            viewHolder.bestIcon.setVisibility(View.GONE);
            lastPosition=i;
            viewHolder.slno.setText( (lastPosition)+".");
        }
            // Row backgrounds: 0 light grey, 1 yellow at half alpha, others transparent; alpha is
            // reset first, so a reused row view does not keep row 1's 0.5.
            viewHolder.resultLayout.setAlpha(1f);
            if (i == 0) {
                viewHolder.resultLayout.setBackgroundColor(Color.LTGRAY);
            } else if (i == 1) {
                viewHolder.resultLayout.setBackgroundColor(Color.YELLOW);
                viewHolder.resultLayout.setAlpha(0.5f);
            } else {
                viewHolder.resultLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        return view;
    }
}
