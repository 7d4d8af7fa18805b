/*
 * Builds a list of SessionDetails rows for a result screen from three sources: a JSON best-score
 * object, an optional in-memory current score and a JSON array of past scores. Instance fields
 * start at -1 or empty to mean "not set". The second constructor fills the note and score-flag
 * fields, while currentAccuracy stays -1 until it is set elsewhere. prepareResultList reads and
 * resets that state, so the current row appears at most once each time it is set.
 */
package com.evlevan.result;

import android.content.Context;
import android.util.Log;

import com.evlevan.home.PracticeSession;

import app.model.ScoreHolder;
import app.model.SessionDetails;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultJson {

    PracticeSession activity;
    Context context;
    String currentFreq, currentNoteFile, currentNoteHeader, currentNoteId, currentEmailMsg ,prefKey;
    ScoreHolder scoreResult;
    int currentAccuracy = -1,
            currentStability = -1,
            currentTime = -1,
            currentScoreFlag = -1,
            currentIndex = -1,
            scoringImg = -1;
    String hindustaniNote = "",
            karnaticNote = "";
    ArrayList<String> recordedData;
    int maximumResult = -1;

    public ResultJson(Context mContext) {
        this.context = mContext;
    }

    /**
     * Rows come in the order best, then current, then at most the first three array entries. For
     * example, a valid key, currentAccuracy 80 and a five-entry array give 1+1+3 = 5 rows, while
     * an unparsable key, currentAccuracy -1 and a two-entry array give 2. Accuracy maps to
     * tanpuraId, stability to octave, time to division, score flag or color code to beat and
     * recording text to note. Every row gets the same recordedData reference.
     */
    private ArrayList<SessionDetails> prepareResultList(String key, JSONArray array) {
        ArrayList<SessionDetails> resultList = new ArrayList<>();
        try {
            JSONObject best = new JSONObject(key);
            SessionDetails s = new SessionDetails();
            s.setTanpuraId(best.getInt("bestaccuracy"));
            s.setOctave(best.getInt("beststatibility"));
            s.setDivision(best.getInt("besttime"));
            s.setBeat(best.getInt("bestcolorCode"));
            s.setNote(best.getString("bestrecordingData"));
            s.setSamples(recordedData);
            resultList.add(s);
            Log.d("Data Result", "Initial Best -> " + " - " + " :: " + best.getInt("bestaccuracy") + " - "
                    + best.getInt("beststatibility") + " - " + best.getInt("bestcolorCode"));
            // currentIndex records whether the best row was added: 1 when the key parsed with all
            // fields, 0 when it was not valid JSON or lacked a field.
            currentIndex = 1;
        } catch (JSONException e) {
            Log.e("tester", "", e);
            currentIndex = 0;
        }
        if (currentAccuracy != -1) {
            SessionDetails s1 = new SessionDetails();
            s1.setTanpuraId(currentAccuracy);
            s1.setOctave(currentStability);
            s1.setDivision(currentTime);
            s1.setBeat(currentScoreFlag);
            s1.setNote(currentEmailMsg);
            s1.setSamples(recordedData);
            resultList.add(s1);
            // Reset to -1 so a second call does not add the same current row again.
            currentAccuracy = -1;
            Log.d("Data Result", "Current -> ");
        }
        for (int i = 0; i < array.length(); i++) {
            // Only indexes 0 to 2 are tried. An entry that fails to parse is skipped, not replaced
            // by index 3, so fewer than three array rows can result.
            if (i < 3)
                try {
                    Log.d("Data Result", "Initial -> " + i + " - " + " :: " + array.getJSONObject(i).getInt("accuracy") + " - "
                            + array.getJSONObject(i).getInt("statibility") + " - " + array.getJSONObject(i).getInt("scoreFlag"));
                    SessionDetails s = new SessionDetails();

                    s.setTanpuraId(array.getJSONObject(i).getInt("accuracy"));
                    s.setOctave(array.getJSONObject(i).getInt("statibility"));
                    s.setDivision(array.getJSONObject(i).getInt("time"));
                    s.setBeat(array.getJSONObject(i).getInt("scoreFlag"));
                    s.setNote(array.getJSONObject(i).getString("recordingData"));
                    s.setSamples(recordedData);
                    resultList.add(s);
                } catch (JSONException e) {
                }
        }
        Log.d("Data Result", " --> Result Size :: " + resultList.size());
        return resultList;
    }

    public ResultJson(PracticeSession activity, Context context, String currentFreq, String currentNoteFile, String currentNoteHeader, String currentNoteId, int currentScoreFlag) {
        this.activity = activity;
        this.context = context;
        this.currentFreq = currentFreq;
        this.currentNoteFile = currentNoteFile;
        this.currentNoteHeader = currentNoteHeader;
        this.currentNoteId = currentNoteId;
        this.currentScoreFlag = currentScoreFlag;
    }

}
