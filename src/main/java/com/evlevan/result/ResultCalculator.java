/*
 * Scores one recorded attempt and stores it. analyzeResult passes the collected per-key frequency
 * samples, the reference frequency and the duration to ScoringEngine. When evaluation succeeds, it
 * fills a new Sursadhanatable with accuracy, stability, weighted score, grade and note identity,
 * saves it, and schedules a score upload. The constructor fixes the note context and reads the
 * tanpura and user name from preferences, so preferences changed later are not seen by this
 * instance. Any failure returns null.
 */
package com.evlevan.result;

import android.content.Context;
import android.util.Log;

import constants.AppConstants;
import app.core.PrefsStore;
import app.scoring.ScoringEngine;
import app.sync.TelvovexQueries;
import app.sync.WorkScheduler;

import com.example.scoringengine.ScoringException;
import com.evlevan.home.PracticeSession;
import com.telvovex.dynomoodb.Sursadhanatable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is responsible to calculate the result
 */
public class ResultCalculator {
    int colorCode;
    private final int noteTagId;
    ArrayList<Integer> getAllacurracy, getAllstability;
    ArrayList<String> emailMsg1, emailMsg2;
    String currentNoteFile, currentNoteHeader, currentNoteId, currentFreq;
    /**
     * Read once at construction from the "currentTanpura" preference, defaulting to -1, and stored
     * as text in each record.
     */
    private final int currentTanpura;
    /**
     * Defaults to an empty string when no user name is saved.
     */
    private final String username;
    Context context;
    PracticeSession activity;
    ArrayList<String> recordedFreq;
    ResultJson resultJson;

    public ResultCalculator(PracticeSession activity,
                            Context context,
                            int imgRes,
                            String currentFrequency,
                            String currentNoteFile,
                            String currentNoteHeader,
                            String currentNoteId,
                            int colorCode,
                            int noteTagId) {
        this.activity = activity;
        this.context = context;
        this.currentFreq = currentFrequency;
        this.currentNoteFile = currentNoteFile;
        this.currentNoteHeader = currentNoteHeader;
        this.currentNoteId = currentNoteId;
        this.colorCode = colorCode;
        this.noteTagId = noteTagId;
        // The helper gets the same note values, with 0 as its final argument.
        resultJson = new ResultJson(activity, context, currentFrequency, currentNoteFile, currentNoteHeader,
                currentNoteId, 0);
        getAllacurracy = new ArrayList<>();
        getAllstability = new ArrayList<>();
        emailMsg1 = new ArrayList<>();
        emailMsg2 = new ArrayList<>();
        currentTanpura = PrefsStore.getInt("currentTanpura", -1);
        username = PrefsStore.getString("PREF_USERNAME", "");
    }

    /**
     * Returns the saved record, or null when scoring or saving fails. time is stored as the
     * duration and referenceFrequency goes to the engine; the caller must check for null.
     */
    public Sursadhanatable analyzeResult(int imgRes, String hindustaniNote, String karnaticNote, ConcurrentHashMap<Integer, ArrayList<Double>> data,
                                         int time, int referenceFrequency, final String preferenceKey) {
        ScoringEngine scoreData = new ScoringEngine(activity, data, referenceFrequency, time);
        try {
            String result = scoreData.evaluate();
            Log.e("meera", "scoreData.calculateScore result " + result);
            // A null evaluation is treated as a scoring failure, so it goes down the same
            // null-returning path as a thrown exception.
            if (result == null) {
                throw new ScoringException("Exception ");
            }
            int accuracy = scoreData.getAccuracy();
            int stability = scoreData.getStability();
            int level = scoreData.getLevel();

            String analytics = scoreData.getReport();
            recordedFreq = scoreData.getLogLines();
            Log.d("Result Found", "Accuracy = " + accuracy + "noteTagId = " + noteTagId + "\n");
            Log.d("Result Found", "Accuracy = " + accuracy + "\nStabiliy = " + stability + "\nIndex = " + level + "\nAnalytics = " + analytics);

            // The octave column is derived from the note id, while the note column holds
            // noteTagId. PracticeResult later queries on these same columns.
            String header = TelvovexQueries.parseNote(currentNoteId);
            // Local wall-clock time in the pattern year-month-day hours:minutes:seconds, using the
            // default locale and time zone.
            String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());


            Sursadhanatable evlevanTable = new Sursadhanatable();
            evlevanTable.setOctave(header);
            evlevanTable.setNote(noteTagId + "");
            evlevanTable.setTanpura(currentTanpura + "");
            // Division is always "0" here; the lookup in PracticeResult also passes "0".
            evlevanTable.setDivision("0");
            evlevanTable.setReferencefreq(currentFreq);
            evlevanTable.setAccuracy(accuracy + "");
            evlevanTable.setStability(stability + "");
            // The stored result is the engine's weighted score, separate from the accuracy and
            // stability columns.
            evlevanTable.setResult(scoreData.weightedScore() + "");
            // Each new record starts as not uploaded.
            evlevanTable.setUploaded(false);
            evlevanTable.setDate(date);
            evlevanTable.setAppname(AppConstants.APP_NAME);
            evlevanTable.setGrade(ScoringEngine.levelName(level));
            evlevanTable.setDuration(time + "");
            evlevanTable.setUser_id(username);
            evlevanTable.setAppversion("2.6.1");

            // Epoch milliseconds, kept beside the formatted date.
            evlevanTable.setTimestamp(System.currentTimeMillis() + "");
            // The record is saved before the upload work is scheduled.
            evlevanTable.save();
            Log.d("evlevanTable", evlevanTable.toString());
            WorkScheduler.scheduleScoreUpload(context);

            return evlevanTable;
        } catch (ScoringException e) {
            e.printStackTrace();
            Log.e("meera", "", e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("meera", "", e);
        }
        return null;
    }
}
