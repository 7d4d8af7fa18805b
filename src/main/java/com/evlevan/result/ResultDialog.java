/*
 * Shows practice results in a dialog whose content view the caller supplies. The constructor only
 * stores the note values, history list and views. onCreate, which runs when the dialog is first
 * shown, sets the window style and animation, and builds a ChooseNote from the stored note values.
 * It passes that chooser and this dialog to ResultView, which draws the history.
 */
package com.evlevan.result;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.evlevan.octave.ChooseNote;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;

import java.util.List;

public class ResultDialog extends Dialog {
    /**
     * type is set to "Dialog" in onCreate and passed to ResultView.
     */
    String type = "", hindustaniNote, karnaticNote, frequency, noteFiles, saptakHeader, notesId;
    Activity activity;
    View view;
    int colorCode, imgRes;
    List<Sursadhanatable> resultData;
    private final int noteTagId;
    ChooseNote chooseNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);
        // windowAnimations takes a style resource, which names the slide-in animation.
        this.getWindow().getAttributes().windowAnimations = R.style.ResultDialogAnimation;
        type = "Dialog";
        // Unlike the activity screen, the dialog gives ResultView a note chooser built from the
        // same note values it received.
        chooseNote = new ChooseNote(activity, colorCode, imgRes, frequency, noteFiles, hindustaniNote, karnaticNote,
                saptakHeader, notesId, noteTagId);
        ResultView resultView = new ResultView(activity, view, type, chooseNote, ResultDialog.this);
        resultView.displayResult(resultData, colorCode, imgRes);

    }

    /**
     * Stores the values only; nothing is inflated or shown until onCreate.
     */
    public ResultDialog(Context context, Activity activity, View view, List<Sursadhanatable> resultData, int colorCode, int imgRes,
                        String freq, String noteFiles, String hindustaniNote, String karnaticNote, String saptakHeader, String notesId, int noteTagId) {
        super(context);
        this.view = view;
        this.activity = activity;
        this.resultData = resultData;
        this.frequency = freq;
        this.hindustaniNote = hindustaniNote;
        this.karnaticNote = karnaticNote;
        this.saptakHeader = saptakHeader;
        this.noteFiles = noteFiles;
        this.notesId = notesId;
        this.colorCode = colorCode;
        this.imgRes = imgRes;
        this.noteTagId = noteTagId;

    }
}
