/*
 * Wraps an inflated result layout. The constructor looks up its child views once, and
 * displayResult later binds score rows to the list, shows the action buttons only in dialog mode
 * and styles the header from a grade. The ChooseNote and ResultDialog passed in are used only by
 * the button listeners.
 */
package com.evlevan.result;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlevan.octave.ChooseNote;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;

import java.util.List;

public class ResultView {
    Activity activity;
    View view;
    TextView practice, isResult,cancel;
    RelativeLayout rtBodyFooterMenu, relativeLayout1, relativeLayout2;
    ListView scoreList;
    ChooseNote chooseNote;
    TextView yourTxt;
    ResultDialog resultDialog;
    View line, viewCap;
    ImageView shankarImg, sWhiteTxt;
    String type;

    /**
     * v must contain every looked-up id; a missing one leaves its field null, and displayResult
     * then fails when it touches that field.
     */
    public ResultView(Activity activity, View v, String type, ChooseNote chooseNote, ResultDialog resultDialog) {
        view = v;
        this.activity = activity;
        this.type = type;
        this.chooseNote = chooseNote;
        this.resultDialog = resultDialog;
        relativeLayout1 = view.findViewById(R.id.relativeLayout1);
        relativeLayout2 = view.findViewById(R.id.relativeLayout2);
        rtBodyFooterMenu = view.findViewById(R.id.rtBodyFooterMenu);
        shankarImg = view.findViewById(R.id.shankarImg);
        sWhiteTxt = view.findViewById(R.id.sWhiteTxt);
        yourTxt = view.findViewById(R.id.yourTxt);
        practice = view.findViewById(R.id.resultPractice);
        cancel = view.findViewById(R.id.resultCancel);
        isResult = view.findViewById(R.id.isResult);
        scoreList = view.findViewById(R.id.scoreList);
        line = view.findViewById(R.id.view);
        viewCap = view.findViewById(R.id.viewCap);
    }

    /**
     * Binds the rows and styles the header by grade. Only grades 1 (WEAK) to 4 (AWESOME) change the
     * background, icon and label; any other value leaves them as they were.
     */
    public void displayResult(List<Sursadhanatable> resultList, int grade, int gradeImage) {
        // A new adapter is made on each call, replacing whatever rows the list showed before.
        ResultAdapter adapter = new ResultAdapter(activity, resultList);
        scoreList.setAdapter(adapter);
        // Only the exact, case-sensitive string "Dialog" shows the footer and wires the buttons.
        // Any other non-null type hides the footer and divider, and a null type throws.
        if (type.equals("Dialog")) {
            rtBodyFooterMenu.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            practice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Practice does nothing without a ChooseNote. With one, it starts the practice
                    // session first and then dismisses the dialog, which is not null-checked here.
                    if (chooseNote != null) {
                        chooseNote.enterPracticeSession();
                        resultDialog.dismiss();
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(resultDialog!=null)
                        resultDialog.dismiss();
                }
            });

        } else {
            rtBodyFooterMenu.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Padding on the grade image and caption is reset to zero on every call.
        sWhiteTxt.setPadding(0, 0, 0, 0);
        yourTxt.setPadding(0, 0, 0, 0);
        if (grade == 4) {
            relativeLayout1.setBackgroundResource(R.drawable.oval_excellent);
            shankarImg.setImageResource(R.drawable.ic_excellent);
            isResult.setText(activity.getString(R.string.excellent));
        } else if (grade == 3) {
            relativeLayout1.setBackgroundResource(R.drawable.oval_very_good);
            shankarImg.setImageResource(R.drawable.ic_veryver_good);
            isResult.setText(activity.getString(R.string.very_good));
        } else if (grade == 2) {
            relativeLayout1.setBackgroundResource(R.drawable.oval_good);
            shankarImg.setImageResource(R.drawable.ic_good);
            isResult.setText(activity.getString(R.string.good));
        } else if (grade == 1) {
            relativeLayout1.setBackgroundResource(R.drawable.oval_needimprovement);
            shankarImg.setImageResource(R.drawable.ic_need_improvement);
            isResult.setText(activity.getString(R.string.needimprovement));
        }

        // Applied whatever the grade, so an out-of-range grade still changes this image while the
        // header keeps its old look.
        sWhiteTxt.setImageResource(gradeImage);
    }
}
