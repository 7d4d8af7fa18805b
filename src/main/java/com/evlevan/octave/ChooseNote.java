/*
 * Holds one note's display and audio data and opens PracticeSession with that data as intent
 * extras. Each instance is built with the calling activity. That activity starts the session and,
 * when it is itself a PracticeSession, is finished afterwards.
 */
package com.evlevan.octave;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.evlevan.home.PracticeSession;

import constants.AppConstants;

public class ChooseNote {
    String frequency;
    String hindustaniNote;
    String karnaticNote;
    String saptakHeader;
    String noteFiles;
    int imgRes;
    int colorCode;
    String notesId;
    private final int noteTagId;
    Activity activity;

    public ChooseNote(Activity activity, int colorCode, int imgRes, String frequency,
                      String noteFiles, String hindustaniNote, String karnaticNote,
                      String saptakHeader, String notesId, int noteTagId) {
        this.activity = activity;
        this.frequency = frequency;
        this.hindustaniNote = hindustaniNote;
        this.karnaticNote = karnaticNote;
        this.saptakHeader = saptakHeader;
        this.noteFiles = noteFiles;
        this.notesId = notesId;
        this.imgRes = imgRes;
        this.colorCode = colorCode;
        this.noteTagId = noteTagId;
    }

    /**
     * Extras use literal keys plus AppConstants.NOTE_TAG_ID_KEY. The receiving screen must read
     * the same keys with the same types, for example imgRes as an int and freq as a String.
     */
    public  void enterPracticeSession () {
        Intent intent = new Intent(activity, PracticeSession.class);
        intent.putExtra("imgRes", imgRes);
        intent.putExtra("freq", frequency);
        intent.putExtra("noteFile",noteFiles);
        intent.putExtra("hindustani", hindustaniNote);
        intent.putExtra("karnatic", karnaticNote);
        intent.putExtra("saptakHeader", saptakHeader);
        intent.putExtra("notesId", notesId);
        intent.putExtra(AppConstants.NOTE_TAG_ID_KEY, noteTagId);
        Log.d("Result Found","enterPracticeSession frequency = " + frequency + "noteTagId = " + noteTagId + "\n");
        activity.startActivity(intent);
        // Finishing the old session means that choosing a note from inside a session replaces it
        // rather than stacking a second session on top.
        if (activity instanceof  PracticeSession)
            activity.finish();
    }
}
