/*
 * Runs one singing-practice session against a reference note: the user picks a note, may play it
 * back, then sings through a countdown while each recorder notification triggers a background
 * pitch read. On the UI thread each reading drives up/down feedback against a band of ±7% around
 * the reference. Readings inside a slightly wider window are bucketed by elapsed second into
 * resultData, and a 100 ms timer plots the latest clamped pitch on an AChartEngine line chart.
 * When the take ends, by the STOP tap or by its countdown, the chart is saved as a JPEG and
 * resultData is scored off the UI thread. Scoring then opens PracticeResult and finishes this
 * screen. Many int flags (toggleStart, toggleListen, plotGraph, clockTime, countDowntime,
 * helpSlide, timeMenuState) are shared between the click handlers, the countdown callbacks and the
 * tasks, and they set the allowed order of actions.
 */
package com.evlevan.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.example.audioexception.AudioRecordingException;
import com.evlevan.NoteMapper;
import com.evlevan.PermissionUtil;
import com.evlevan.Tanpura;
import com.evlevan.help.PracticeSessionHelpPagerAdapter;
import com.evlevan.octave.OctavePagerAdapter;
import com.evlevan.result.PracticeResult;
import com.evlevan.result.ResultCalculator;
import com.telvovex.BaseActivity;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;
import com.telvovex.fonts.TextViewCollaborateBold;
import com.telvovex.library.CustomViewPager;
import com.telvovex.library.PagerContainer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import constants.AppConstants;
import app.scoring.ScoringEngine;
import player.AudioPlayer;
import app.core.PrefsStore;
import recorder.RecorderEngine;
import util.ErrorLogger;
import util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Acts as the recorder's listener so that onPeriodicNotification can start pitch reads, and as the
 * permission listener so that a granted microphone permission starts the session.
 */
public class PracticeSession extends BaseActivity
        implements RecorderEngine.RecorderListener,
        PermissionUtil.PermissionListener {
    /**
     * Created in initClasses with this activity registered as its listener.
     */
    RecorderEngine recorderEngine = null;
    /**
     * Latest pitch as it will be plotted, already clamped to just outside the chart band.
     * RecordAnalyze writes it and the plot timer reads it, both on the UI thread.
     */
    double tempfrequency = 0;
    private AudioPlayer audioPlayer;
    /**
     * plotPoint is the x index of the next plotted point. reinit resets it to 0.
     */
    int timecount = 0, plotPoint = 0;
    /**
     * The listen button only checks whether it is playing, and onDestroy releases it.
     */
    MediaPlayer mediaplayer;
    private XYMultipleSeriesDataset dataset;
    private XYMultipleSeriesRenderer multiRenderer;
    private GraphicalView mChart;

    /**
     * Renderers pair with the series by position, so addSeries and addSeriesRenderer must keep the
     * same order: min, max, reference, current.
     */
    private XYSeriesRenderer current_freq_renderer, min_freq_renderer, max_freq_renderer, ref_freq_renderer;

    /**
     * Min and max are red horizontal band lines, the reference is a green line, and current holds
     * the blue live pitch points.
     */
    private XYSeries current_freq_series, min_freq_series, max_freq_series, ref_freq_series;
    private TextView tempView;
    Timer timer;
    public String file;
    public int index = 0;
    /**
     * xTime is the take length in seconds from the time menu. totalXTime keeps the chosen length
     * because stopRecordingNotes overwrites xTime with the length actually sung.
     */
    public int xTime = 6, totalXTime = 6, c = 0, res = 180;
    /**
     * The default is overwritten from a dimension resource and used as the note pager's page
     * margin.
     */
    public int gap = 130;
    /**
     * timeMenuState is -1 when the duration list is closed and 0 when it is open. countDowntime
     * steps through the 3-2-1 lead-in. currentFreq is the reference pitch in Hz, parsed from the
     * launch extra.
     */
    public int timeMenuState = -1, countDowntime = 3, currentFreq = 0;
    /**
     * clockTime holds the seconds left on the running countdown minus one. A value above 1 means a
     * take or replay is in progress, which onBackPressed, onDestroy and stopRecordingNotes all
     * check.
     */
    public int xIndex = 0, cancelRecord = 0, clockTime = 0;
    public int currentImageIcon = 0;
    public String currentNoteHeader = "", currentNoteFile = "", currentNoteId = "";
    /**
     * toggleStart is 0 when idle and 1 while a take is recording or being scored. toggleListen is
     * 1 while the reference is playing. plotGraph is 1 while readings should be collected.
     */
    public int toggleStart = 0, toggleListen = 0, remain = 10,
            plotGraph = 0, imgRes = 0;
    /**
     * Chart x extent in plot points, ten per second of take: 60 for 6s, 400 for 40s.
     */
    int graphxvalue = 0;
    int i = -1;
    SlidingUpPanelLayout mLayout, mhelpLayout;
    ListView graphTimelistView;
    ArrayAdapter<String> timeAdapter;
    RecordAnalyze recordAnalyze;
    RelativeLayout startLayout, timeLayout, timeMenu, listenLayout, notesLayout, rltBody, selectNote,
            singNotes, cancelNote, removeGraphView, graphFeedback, graphHistory;
    TextView shadajHindustani, shadajCarnatica, shadajCarnaticb, shadjamOrcarnatic, dropDownValue,
            listenTxt, startTxt, graphFeedbackTxt, selectNoteLabel;
    ImageView selectVbtn, selectBack, backBtn, dropDown, helpnextButton, helpprevButton,
            mainHelp, graphFeedbackIcon, graphHistoryIcon;
    /**
     * graphLabel is shown in the duration list, and graphTime is the parallel array parsed as
     * seconds for the same positions.
     */
    public String[] graphLabel, graphTime;

    /**
     * Holds only the most recent countdown; each new one replaces the reference, so cancel reaches
     * only the latest.
     */
    NoteCountDownTimer noteDownTimer;

    /**
     * Runs every 100ms and appends the latest pitch as point plotPoint. It stops adding points once
     * plotPoint reaches graphxvalue, which is 10 points per second of chart, for example 60 for 6s.
     */
    class GraphPlot_Timer_Task extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // plotPoint is a point index, not a time, so a 6s take yields 60 points whose x
                    // values run from 0 to 59.
                    if (plotPoint < graphxvalue) {
                        PlotGraph(plotPoint, tempfrequency);

                        plotPoint++;
                    }
                }
            });
        }
    }

    /**
     * Maps each whole elapsed second of the take to at most ten readings in Hz. startListening
     * creates a new map per take, and the map is read on a pool thread during scoring.
     */
    ConcurrentHashMap<Integer, ArrayList<Double>> resultData;
    int elapsedSecs = -1;
    /**
     * Taken from the launch intent. -1 means there is no history to replay, and the history button
     * and recordedAudio do nothing then.
     */
    int currentIndex = -1;
    LinearLayout linear;
    CustomViewPager pager;
    CustomViewPager helppager;
    OctavePagerAdapter octavePagerAdapter;
    PagerContainer pageContainer, helppageContainer;
    int pagerIndex = 0;
    ResultCalculator resultCalculator;
    /**
     * Value 1, from the launch extras, makes loadGraph show the saved chart image instead of a
     * live chart.
     */
    int resultScreen = 0;
    Intent launchIntent;
    /**
     * -1 when the help panel is closed and 1 when it is open; mainHelp and onBackPressed toggle
     * it.
     */
    int helpSlide = -1;
    ImageView saveGraphResult;
    String hindustaniNote, karnaticNote;
    ScrollView scrl;
    /**
     * The folder holds one image per preference key, since the key is part of the file name.
     */
    String saveGraphPath, saveGraphfileName;
    TextViewCollaborateBold graphButton;
    ProgressDialog barProgressDialog;
    String preferenceKey;
    /**
     * Epoch second of the first accepted reading in the current take. setupRecording resets it, so
     * elapsed seconds count from there.
     */
    long startTime = -1;
    long graph_startTime=-1;
    int graph_elapsedSecs=-1;
    /**
     * Chart band edges: reference ±7%, truncated, then widened by 20 Hz. For 240 Hz:
     * 240-16.8=223.2 gives 223-20=203, and 256.8 gives 256+20=276.
     */
    int graphminfreq=0, graphmaxfreq=0;
    private int noteTagId;

    /**
     * Position in seconds of the last stored reading, elapsedSecs plus 0.1 per earlier reading in
     * that second. It is compared with xTime to end the take early.
     */
    private double xPoint;

    PracticeSessionHelpPagerAdapter sessionHelpAdapter;

    /**
     * Any exception from the dialog is logged and swallowed, so the scoring and error paths
     * continue.
     */
    private void ProgressDialogDismiss() {
        try {
            if (barProgressDialog.isShowing()) {
                barProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("kavya", "", e);
        }
    }

    /**
     * Shows the spinner only if the dialog exists and is not already showing.
     */
    private void ProgressDialogShow() {
        try {
            if (barProgressDialog != null && !barProgressDialog.isShowing()) {
                barProgressDialog.show();
            }
        } catch (Exception e) {
            Log.e("kavya", "", e);
        }
    }

    /**
     * Scores the finished take on a pool thread. Before it runs, the spinner is shown unless a
     * result was already launched. Afterwards the chart is reset and the spinner hidden, then it
     * either shows an error toast or opens PracticeResult once and finishes.
     */
    private class AnalyzeResult extends AsyncTask<String, Void, Sursadhanatable> {

        @Override
        protected void
        onPreExecute() {

            super.onPreExecute();
            // A result screen was already launched for this take, so no spinner is shown.
            if (resultShown) {
                return;
            }
            Log.e("kavya", "onPreExecute " + resultShown);
            ProgressDialogShow();
        }

        @Override
        protected Sursadhanatable doInBackground(String... params) {
            try {


                // Passes the chosen take length totalXTime rather than the sung length, together
                // with the reference pitch and the per-second buckets.
                Sursadhanatable currentResult =
                        resultCalculator.analyzeResult(imgRes, hindustaniNote, karnaticNote, resultData,
                                totalXTime, currentFreq, preferenceKey);
                return currentResult;
            } catch (Exception e) {
                Log.e("kavya", "", e);
                return null;
            }
        }

        @Override
        protected void
        onPostExecute(Sursadhanatable currentResult) {
            super.onPostExecute(currentResult);
            try {
                // Runs before the branch, so the chart, plot timer and take length are reset
                // whether scoring succeeded or failed.
                reinit();
                ProgressDialogDismiss();
                if (currentResult == null) {
                    ProgressDialogDismiss();
                    Toast.makeText(getApplicationContext(), AppConstants.ERROR_TOAST_MESSAGE, Toast.LENGTH_SHORT).show();
                } else {
                    // startRecording clears resultShown, so at most one PracticeResult is launched
                    // per take even if this runs twice.
                    if (resultShown) {
                        return;
                    }
                    resultShown = true;
                    Intent resultIntent = new Intent(PracticeSession.this, PracticeResult.class);
                    resultIntent.putExtra("freq", "" + currentFreq);
                    resultIntent.putExtra("noteFile", currentNoteFile);
                    resultIntent.putExtra("saptakHeader", currentNoteHeader);
                    resultIntent.putExtra("notesId", currentNoteId);
                    resultIntent.putExtra("hindustani", hindustaniNote);
                    resultIntent.putExtra("karnatic", karnaticNote);
                    resultIntent.putExtra("imgRes", imgRes);
                    // The grade name from the scored result is mapped to a colour level for the
                    // result screen.
                    resultIntent.putExtra("currentColorCode", ScoringEngine.levelFromName(currentResult.getGrade()));
                    resultIntent.putExtra("prefKey", preferenceKey);
                    resultIntent.putExtra("currentIndex", currentIndex);
                    resultIntent.putExtra(AppConstants.NOTE_TAG_ID_KEY, noteTagId);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("RESULT", currentResult);
                    resultIntent.putExtras(bundle);
                    startActivity(resultIntent);
                    // Finishing here means returning from the result screen does not land on this
                    // stale session.
                    finish();

                }
            } catch (Exception e) {
                Log.e("kavya", "", e);
            }
        }
    }

    /**
     * Looks up the drone entry whose position is stored under "index" (default 0). With an empty
     * list, an index past the end (3 for a three-entry list), or any exception, it calls finish()
     * and returns null.
     */
    private Tanpura getTanpura() {
        try {
            int index = PrefsStore.getInt("index", 0);
            ArrayList<Tanpura> tanpuraList = NoteMapper.getTanpuraFrequencyList();
            if (tanpuraList.size() > 0 && tanpuraList.size() > index) {
                return tanpuraList.get(index);
            }

        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        finish();
        return null;
    }


    /**
     * Order matters: the margin is measured before initClasses uses it, views exist before
     * initClasses touches the pager, and initValues builds the first chart through chooseNote.
     * loadGraph(1) then overlays the saved image when resultScreen is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_session);
        measureResoultions();
        initUI();
        initClasses();
        initValues();

        clickListeners();
        loadGraph(1);
    }

    /**
     * Wires every button. Most handlers read or flip the shared flags, so a button's effect
     * depends on what is running at that moment.
     */
    private void clickListeners() {
        graphHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex != -1) {
                    // History playback runs for the chosen take length. recordedTrack then builds a
                    // countdown of (xTime+2)*1000 ms.
                    xTime = totalXTime;
                    dropDownValue.setText(xTime + "s");
                    totalXTime = xTime;
                    graphHistory.setEnabled(false);
                    recordedTrack(xTime);
                    plotGraph = 0;
                }
            }
        });

        // Stops any history replay first, then toggles the reference audio between playing (GOT
        // IT) and stopped (LISTEN).
        listenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                plotGraph = 0;
                if (mediaplayer.isPlaying()) {
                    cancelRecoredTrack();

                    loadGraph(0);

                }
                if (toggleListen == 0) {
                    toggleListen = 1;
                    listenTxt.setText("GOT IT");
                    listenLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
                    setupMusic();

                } else if (toggleListen == 1) {
                    stopViolin();
                }
            }
        });


        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings shortcut is offered only after the "audioRecordSettings" count is
                // above 0.
                if (PermissionUtil.appHasPermission(PracticeSession.this,
                        Manifest.permission.RECORD_AUDIO,
                        PermissionUtil.VOICE_SEARCH_PERMISSION_RECORD_AUDIO,
                        getString(R.string.record_audio_rationale),
                        PracticeSession.this)) {
                    startListening();
                } else {
                    if (PrefsStore.getInt("audioRecordSettings", 0) > 0) {
                        PermissionUtil.openSettingsIfDeniedPermission(PracticeSession.this,
                                PermissionUtil.VOICE_SEARCH_PERMISSION_RECORD_AUDIO,
                                getString(R.string.record_audio_settings), "");
                    }
                }
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Dims the pager's first three child views to 0.3 and brings the one at the selected index
        // back to full opacity.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < 3; i++) {
                    ScrollView scrl = (ScrollView) pager.getChildAt(i);
                    if (scrl != null) {
                        scrl.setAlpha(0.3f);
                    }
                }
                pagerIndex = position;
                ScrollView scrl = (ScrollView) pager.getChildAt(position);
                if (scrl != null) {
                    scrl.setAlpha(1.0f);
                }
            }
        });
        // Closes the note picker and rebuilds an empty 6s chart for the current note.
        selectBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout.setPanelState(PanelState.COLLAPSED);
                reinit();
            }
        });
        // Opens the note picker with the current drone. If the panel is expanded, this tap only
        // collapses it.
        selectVbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        cancelRecoredTrack();
                        loadGraph(0);
                        pageContainer.setVisibility(View.VISIBLE);
                        notesLayout.setVisibility(View.VISIBLE);
                        singNotes.setVisibility(View.GONE);
                        // Only HIDDEN or COLLAPSED panels continue. EXPANDED collapses and
                        // returns, and any other state returns unchanged.
                        if (mLayout.getPanelState() != PanelState.HIDDEN) {
                            if (mLayout.getPanelState() != PanelState.COLLAPSED) {
                                if (mLayout.getPanelState() == PanelState.EXPANDED) {
                                    mLayout.setPanelState(PanelState.COLLAPSED);
                                }
                                return;
                            }
                        }

                        // getTanpura already calls finish() when it returns null.
                        Tanpura tanpura = getTanpura();
                        if (tanpura == null) {
                            finish();
                        }

                        octavePagerAdapter = new OctavePagerAdapter(mLayout, PracticeSession.this, tanpura);

                        pager.setAdapter(octavePagerAdapter);
                        // The offscreen limit equals the page count, so every page stays
                        // instantiated.
                        pager.setOffscreenPageLimit(octavePagerAdapter.getCount());
                        // Page 1 is the middle page and is selected first.
                        pager.setCurrentItem(1);
                        mLayout.setPanelState(PanelState.EXPANDED);
                        mLayout.setOverlayed(true);

                    }
                });
            }

        });

        // Hides Previous on page 0 and Next on page 4, and shows them otherwise.
        helppager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position > 0) {
                    helpprevButton.setVisibility(View.VISIBLE);
                } else {
                    helpprevButton.setVisibility(View.GONE);

                    helpnextButton.setVisibility(View.VISIBLE);
                }

                if (position == 4) {
                    helpnextButton.setVisibility(View.GONE);
                    helpprevButton.setVisibility(View.VISIBLE);
                } else {
                    helpnextButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // Moves forward until page 4; a tap on page 4 just hides the button.
        helpnextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = helppager.getCurrentItem();
                if (item < 4) {
                    helppager.setCurrentItem(++item);
                } else {
                    helpnextButton.setVisibility(View.GONE);
                }
            }
        });

        helpprevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = helppager.getCurrentItem();
                if (item > 0) {
                    helppager.setCurrentItem(--item);
                } else {
                    helpprevButton.setVisibility(View.GONE);
                }
            }
        });
        // The first tap opens the help pager from page 0 and hides the main body. The next tap
        // restores the body and collapses the panel.
        mainHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mhelpLayout.setVisibility(View.VISIBLE);
                mhelpLayout.setOverlayed(true);
                if (helpSlide == -1) {
                    rltBody.setVisibility(View.GONE);
                    scrl.setVisibility(View.GONE);
                    sessionHelpAdapter = new PracticeSessionHelpPagerAdapter(mhelpLayout, PracticeSession.this);
                    helppager.setAdapter(sessionHelpAdapter);
                    helppager.setOffscreenPageLimit(sessionHelpAdapter.getCount());
                    helppager.setCurrentItem(0);
                    mhelpLayout.setPanelState(PanelState.EXPANDED);
                    helpSlide = 1;

                } else if (helpSlide == 1) {
                    rltBody.setVisibility(View.VISIBLE);
                    scrl.setVisibility(View.VISIBLE);
                    mhelpLayout.setPanelState(PanelState.COLLAPSED);
                    helpSlide = -1;
                }
            }
        });
        // Toggles the duration list. While it is open, the body is greyed and note selection is
        // disabled.
        timeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeMenuState == -1) {
                    timeMenuState = 0;
                    dropDown.setRotation(180);
                    rltBody.setAlpha(0.5f);
                    scrl.setAlpha(0.5f);
                    scrl.setBackgroundColor(Color.GRAY);
                    rltBody.setBackgroundColor(Color.GRAY);
                    timeLayout.setVisibility(View.VISIBLE);
                    selectNote.setEnabled(false);
                    graphTimelistView.setAdapter(timeAdapter);

                    graphTimelistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            try {
                                Calendar cal = Calendar.getInstance();
                                cal.set(Calendar.SECOND, 0);
                                // graphTime and graphLabel are parallel, so position indexes both.
                                // The entry "40" is shown as "Es" and other entries as their
                                // number with "s".
                                xTime = Integer.parseInt(graphTime[position]);
                                totalXTime = xTime;
                                if (graphTime[position].equals("40")) {
                                    dropDownValue.setText("Es");
                                } else {
                                    dropDownValue.setText(graphTime[position] + "s");
                                }

                                remain = xTime;

                                timeMenuState = -1;
                                dropDown.setRotation(0);
                                rltBody.setAlpha(1.0f);
                                scrl.setAlpha(1.0f);
                                timeLayout.setVisibility(View.GONE);
                                selectNote.setEnabled(true);

                                // Ten plot points per second. For example 20s gives 200, and a
                                // value not listed keeps the previous graphxvalue.
                                if (xTime == 6) {
                                    graphxvalue = 60;
                                } else if (xTime == 10) {
                                    graphxvalue = 100;
                                } else if (xTime == 20) {
                                    graphxvalue = 200;
                                } else if (xTime == 30) {
                                    graphxvalue = 300;
                                } else if (xTime == 40) {
                                    graphxvalue = 400;
                                }
                                // Rebuilds the chart with the new x extent and the band already
                                // computed for the current note.
                                setupChart(graphxvalue, graphminfreq, graphmaxfreq, currentFreq);

                                Log.d("freqooo", "" + xTime);
                            } catch (NumberFormatException e) {
                                Log.e("kavya", "", e);
                            }
                        }
                    });
                } else {
                    timeMenuState = -1;
                    dropDown.setRotation(0);
                    rltBody.setAlpha(1.0f);
                    scrl.setAlpha(1.0f);
                    timeLayout.setVisibility(View.GONE);
                    selectNote.setEnabled(true);
                }
            }
        });

        // Dismisses the singing panel during the lead-in: the countdown is cancelled, START and
        // the other controls come back, and the chart is reset.
        singNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleStart = 0;
                startTxt.setText("START");
                startLayout.setBackgroundColor(Color.WHITE);
                countDowntime = 3;
                listenLayout.setEnabled(true);
                timeMenu.setEnabled(true);
                selectVbtn.setEnabled(true);
                noteDownTimer.cancel();
                mLayout.setPanelState(PanelState.COLLAPSED);
                reinit();
            }
        });
    }

    /**
     * Binds every view. It also creates the ImageView that loadGraph uses to show a saved chart
     * image.
     */
    private void initUI() {

        mLayout = findViewById(R.id.slidingLayout);
        mhelpLayout = findViewById(R.id.slidingHelpLayout);
        selectNote = findViewById(R.id.selectNote);
        startLayout = findViewById(R.id.startLayout);
        timeLayout = findViewById(R.id.timeLayout);
        rltBody = findViewById(R.id.rltBody);
        timeMenu = findViewById(R.id.timeMenu);
        removeGraphView = findViewById(R.id.removeGraphView);
        listenLayout = findViewById(R.id.listenLayout);
        notesLayout = findViewById(R.id.notesLayout);
        singNotes = findViewById(R.id.singNotes);
        cancelNote = findViewById(R.id.cancelNote);
        graphFeedback = findViewById(R.id.graphFeedback);
        graphHistory = findViewById(R.id.graphHistory);
        graphFeedbackTxt = findViewById(R.id.graphFeedbackTxt);
        selectNoteLabel = findViewById(R.id.selectNoteLabel);
        shadajHindustani = findViewById(R.id.shadajHindustani);
        shadajCarnatica = findViewById(R.id.shadajCarnatica);
        shadajCarnaticb = findViewById(R.id.shadajCarnaticb);
        shadjamOrcarnatic = findViewById(R.id.shadjamOrcarnatic);
        dropDownValue = findViewById(R.id.dropdownValue);
        listenTxt = findViewById(R.id.listenTxt);
        startTxt = findViewById(R.id.startTxt);
        txtLabel1 = findViewById(R.id.label1);
        txtLabel2 = findViewById(R.id.label2);
        txtLabel3 = findViewById(R.id.label3);
        tempView = findViewById(R.id.tempView);


        mainHelp = findViewById(R.id.mainHelp);
        graphFeedbackIcon = findViewById(R.id.graphFeedbackIcon);
        selectVbtn = findViewById(R.id.selectVbtn);
        selectBack = findViewById(R.id.selectBack);
        backBtn = findViewById(R.id.backButton);
        dropDown = findViewById(R.id.dropdownMenu);
        helpprevButton = findViewById(R.id.helpprevButton);
        helpnextButton = findViewById(R.id.helpnextButton);
        graphHistoryIcon = findViewById(R.id.graphHistoryIcon);
        graphButton = findViewById(R.id.graphButton);


        graphTimelistView = findViewById(R.id.timeListView);
        scrl = findViewById(R.id.scrollView);
        pager = findViewById(R.id.pager);
        helppager = findViewById(R.id.helppager);
        pageContainer = findViewById(R.id.pageContainer);
        helppageContainer = findViewById(R.id.helppageContainer);

        scrl.setVerticalScrollBarEnabled(false);
        scrl.setHorizontalScrollBarEnabled(false);

        timeLayout.setVisibility(View.GONE);
        pageContainer.setVisibility(View.GONE);
        saveGraphResult = new ImageView(getApplicationContext());
        helpprevButton.setVisibility(View.GONE);
    }

    /**
     * Sets the page margin used by initClasses.
     */
    private void measureResoultions() {
        gap = (int) getResources().getDimension(R.dimen.dashboard_padding);
    }

    /**
     * An initial RecordAnalyze exists so stopRecordingNotes can cancel one before any reading was
     * made.
     */
    private void initClasses() {
        recordAnalyze = new RecordAnalyze();
        mediaplayer = new MediaPlayer();
        recorderEngine = new RecorderEngine(this);
        graphLabel = getResources().getStringArray(R.array.graph_labels);
        graphTime = getResources().getStringArray(R.array.graph_times);
        timeAdapter = new ArrayAdapter<>(this, R.layout.time_list_item, R.id.timeItemText, graphLabel);
        // Without this registration onPeriodicNotification never arrives and nothing is read or
        // plotted.
        recorderEngine.setListener(this);

        pager.setClipChildren(false);
        pager.setCurrentItem(1);
        pager.setPageMargin(gap);

    }

    /**
     * Builds the scoring spinner and reads the launch extras. "freq" must parse as an int and
     * "karnatic" must be non-null, or chooseNote throws during onCreate.
     */
    private void initValues() {
        barProgressDialog = new ProgressDialog(PracticeSession.this);
        barProgressDialog.setMessage("Calculating Score ...");
        barProgressDialog.setCancelable(false);
        barProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        graphTime = getResources().getStringArray(R.array.graph_times);
        graphFeedbackTxt.setText("Increase your pitch");
        launchIntent = getIntent();
        imgRes = launchIntent.getIntExtra("imgRes", 0);
        hindustaniNote = launchIntent.getStringExtra("hindustani");
        karnaticNote = launchIntent.getStringExtra("karnatic");
        String freq = launchIntent.getStringExtra("freq");
        String file = launchIntent.getStringExtra("noteFile");
        String saptakHeader = launchIntent.getStringExtra("saptakHeader");
        String notesId = launchIntent.getStringExtra("notesId");
        String preferenceKey = launchIntent.getStringExtra("preferenceKey");
        resultScreen = launchIntent.getExtras().getInt("resultScreen");
        currentIndex = launchIntent.getIntExtra("currentIndex", -1);
        noteTagId = launchIntent.getIntExtra(AppConstants.NOTE_TAG_ID_KEY, -1);

        // mkdir creates only the last folder, so the base path must already exist.
        saveGraphPath = StoragePaths.getBasePath(this) + File.separator + "saveGraphData";

        File mypath = new File(saveGraphPath);
        if (!mypath.exists()) {
            mypath.mkdir();
        }
        // For example the key "sa1" gives "saveGraphsa1.jpg". A null key gives "saveGraphnull.jpg"
        // through string concatenation.
        saveGraphfileName = "saveGraph" + preferenceKey + ".jpg";
        // Passes 0 as recordFileBtn, so no history countdown is cancelled at startup.
        chooseNote(imgRes, freq, file, hindustaniNote, karnaticNote, saptakHeader, notesId, preferenceKey, 0);
        Log.d("freqoooo", "freq " + freq + " noteFile " + file + " notesId " + notesId + " prefKey " + preferenceKey);
    }

    /**
     * Cancels the current countdown, re-enables the controls, resets the replay tick count and
     * shows the take length again.
     */
    private void cancelRecoredTrack() {
        if (noteDownTimer != null) {
            noteDownTimer.cancel();
        }
        cancelRecord = 0;
        listenLayout.setEnabled(true);
        startLayout.setEnabled(true);
        selectVbtn.setEnabled(true);
        timeMenu.setClickable(true);
        graphHistory.setEnabled(true);
        dropDownValue.setText(xTime + "s");
        xIndex = 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionUtil.handlePermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void cancelFromRationale() {

    }

    /**
     * Runs the same flow as tapping START.
     */
    @Override
    public void permissionGranted(boolean granted) {
        startListening();
    }

    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Each call builds a new player for the current note file. If one is already playing it is
     * stopped first, so only one plays.
     */
    private void setupMusic() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            stopAudio();
            audioPlayer = getAudioPlayer(currentNoteFile);
            audioPlayer.play();
        } else {
            audioPlayer = getAudioPlayer(currentNoteFile);
            audioPlayer.play();
        }
    }

    /**
     * Draws the band and reference as two-point horizontal lines from x=0 to xVal. The y axis is
     * padded 30 Hz each side, so a 203..276 band shows 173..306. The live series starts empty.
     */
    private void setupChart(double xVal, double minRange, double maxRange, double currentFreq) {
        current_freq_series = new XYSeries("");
        max_freq_series = new XYSeries("");
        min_freq_series = new XYSeries("");
        ref_freq_series = new XYSeries("");
        current_freq_renderer = new XYSeriesRenderer();
        max_freq_renderer = new XYSeriesRenderer();
        min_freq_renderer = new XYSeriesRenderer();
        ref_freq_renderer = new XYSeriesRenderer();

        Graph_Renderer_Customization(current_freq_renderer, Color.BLUE, PointStyle.POINT, true, false, 1f);
        Graph_Renderer_Customization(min_freq_renderer, Color.RED, PointStyle.POINT, true, false, 1f);
        Graph_Renderer_Customization(max_freq_renderer, Color.RED, PointStyle.POINT, true, false, 1f);
        Graph_Renderer_Customization(ref_freq_renderer, Color.GREEN, PointStyle.POINT, true, false, 2f);


        dataset = new XYMultipleSeriesDataset();
        min_freq_series.add(0, minRange);
        min_freq_series.add(xVal, minRange);
        dataset.addSeries(min_freq_series);
        max_freq_series.add(0, maxRange);
        max_freq_series.add(xVal, maxRange);
        dataset.addSeries(max_freq_series);
        ref_freq_series.add(0, currentFreq);
        ref_freq_series.add(xVal, currentFreq);
        dataset.addSeries(ref_freq_series);
        // Added last so it is drawn over the band and reference lines.
        dataset.addSeries(current_freq_series);


        multiRenderer = new XYMultipleSeriesRenderer();
        multiRenderer.setMargins(new int[]{0, 0, 0, 0});
        multiRenderer.setZoomButtonsVisible(false);
        multiRenderer.setZoomEnabled(false, false);
        multiRenderer.setPanEnabled(false, false);
        multiRenderer.setShowGridX(false);
        multiRenderer.setMarginsColor(Color.GRAY);
        multiRenderer.setXAxisMin(0);
        multiRenderer.setXAxisMax(xVal);
        multiRenderer.setShowAxes(false);

        multiRenderer.setShowLabels(false);
        multiRenderer.setYAxisMin(minRange - 30);
        multiRenderer.setYAxisMax(maxRange + 30);
        multiRenderer.setShowLegend(false);

        multiRenderer.addSeriesRenderer(min_freq_renderer);
        multiRenderer.addSeriesRenderer(max_freq_renderer);
        multiRenderer.addSeriesRenderer(ref_freq_renderer);
        multiRenderer.addSeriesRenderer(current_freq_renderer);

        // The new chart view is added to the container without removing earlier ones.
        mChart = ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer);
        removeGraphView.addView(mChart);

    }

    public void Graph_Renderer_Customization(XYSeriesRenderer series_renderer, int
            color, PointStyle style, boolean fill_point, boolean display_value, float line_width) {
        series_renderer.setColor(color);
        series_renderer.setPointStyle(style);
        series_renderer.setFillPoints(fill_point);
        series_renderer.setLineWidth(line_width);
        series_renderer.setDisplayChartValues(display_value);
    }

    /**
     * Adds one point and then adds a new chart view to the container, so views pile up until
     * reinit or removeGraph clears it.
     */
    public void PlotGraph(double valx, double valy) {
        current_freq_series.add(valx, valy);
        mChart = ChartFactory.getLineChartView(getBaseContext(), dataset, multiRenderer);
        removeGraphView.addView(mChart);
    }

    /**
     * Reads one pitch on the serial AsyncTask executor. The UI step then gives feedback and stores
     * the reading. A read that throws yields 0, which is then ignored.
     */
    private class RecordAnalyze extends AsyncTask<String, Void, Double> {
        @Override
        protected Double doInBackground(String... params) {
            double frequency = 0;
            try {
                frequency = recorderEngine.getFrequency();
            } catch (Exception e) {
                Log.e("kavya", "", e);
                e.printStackTrace();
            }
            return frequency;
        }

        @Override
        protected void onPostExecute(Double frequency) {
            super.onPostExecute(frequency);
            try {
                // Feedback band is ±7% truncated to int. For 240 Hz, 16.8 gives minRange 223 and
                // maxRange 256.
                double recordedFreq = frequency, varience = 0.07;
                double lowerLimit = (currentFreq * varience);
                double upperLimit = (currentFreq * varience);
                int minRange = (int) (currentFreq - lowerLimit);
                int maxRange = (int) (currentFreq + upperLimit);
                long timenow = System.currentTimeMillis() / 1000L;

                if (graph_startTime == -1) {
                    graph_startTime = timenow;
                }
                graph_elapsedSecs = (int) (timenow - graph_startTime);
                timecount++;

                if (clockTime > 1) {
                    Log.d("Chart Time ", " --> " + graph_elapsedSecs + "########" + System.currentTimeMillis());
                }

                // Readings outside the chart band are drawn just beyond its edges
                if (String.valueOf(recordedFreq).matches("NaN") || recordedFreq < graphminfreq) {
                    tempfrequency = graphminfreq - 10;
                } else {
                    tempfrequency = recordedFreq;
                }
                if (recordedFreq > graphmaxfreq) {
                    tempfrequency = graphmaxfreq + 10;
                }

                // Only positive readings give feedback or are stored. Zero from a failed read and
                // NaN fail this test.
                if (recordedFreq > 0) {
                    int val = (int) recordedFreq;
                    // The storage window is 20 Hz wider than the feedback band. For 240 Hz, 210 is
                    // stored between 203 and 276 exclusive, yet still shows Increase your pitch
                    // because it is below 223.
                    int upperVal = maxRange + 20;
                    int lowerVal = minRange - 20;
                    Log.d("Feedback Record", " " + val + " -- " + upperVal + " = " + lowerVal + " :: " + (val < minRange) + " :: " + (val > maxRange));
                    int freqDetails = 1;
                    // Feedback shows only while the last stored point is within the take and more
                    // than one second remains.
                    if ((int) xPoint <= xTime && clockTime > 1) {
                        if (val < minRange) {
                            freqDetails = 2;
                            graphFeedbackTxt.setVisibility(View.VISIBLE);
                            graphFeedbackIcon.setVisibility(View.VISIBLE);
                            graphFeedbackTxt.setText("Increase your pitch");
                            graphFeedbackIcon.setImageResource(R.drawable.ic_arrow_up);

                        } else if (val > maxRange) {
                            freqDetails = 3;
                            graphFeedbackTxt.setVisibility(View.VISIBLE);
                            graphFeedbackIcon.setVisibility(View.VISIBLE);
                            graphFeedbackTxt.setText("Lower your pitch");
                            graphFeedbackIcon.setImageResource(R.drawable.ic_arrow_down);
                        }
                    } else {
                        if (clockTime < 1) {
                            graphFeedbackTxt.setText("");
                            graphFeedbackIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Readings are stored only while plotGraph is 1, which startListening sets.
                    if (recordedFreq > lowerVal && recordedFreq < upperVal && plotGraph == 1) {
                        long now = System.currentTimeMillis() / 1000L;
                        if (startTime == -1) {
                            startTime = now;
                        }
                        elapsedSecs = (int) (now - startTime);
                        // One bucket per whole elapsed second, capped at ten readings. Later
                        // readings in a full second are dropped, and xPoint then stops advancing
                        // until the next second.
                        if (!resultData.containsKey(elapsedSecs)) {
                            ArrayList<Double> freqList = new ArrayList<>();
                            resultData.put(elapsedSecs, freqList);
                        }
                        ArrayList<Double> freqList = resultData.get(elapsedSecs);
                        if (freqList.size() < 10) {
                            // With elapsedSecs 2 and three readings already stored, xPoint becomes
                            // 2.3.
                            xPoint = elapsedSecs + (freqList.size() * 0.1);
                            freqList.add(frequency);
                            Log.d("Chart Details ", elapsedSecs + " :: " + clockTime + " --> " + now + " :: " + startTime + " ->  ::> " + freqDetails);
                            if (clockTime > 1) {
                                Log.d("graph values ", " recordedFreq " + recordedFreq + " ::> " + xPoint);
                            }
                        }

                    } else {
                        if (clockTime < 1) {
                            graphFeedbackTxt.setVisibility(View.VISIBLE);
                            graphFeedbackIcon.setVisibility(View.VISIBLE);
                            graphFeedbackTxt.setText("");
                            graphFeedbackIcon.setVisibility(View.INVISIBLE);
                        } else {
                            graphFeedbackTxt.setVisibility(View.GONE);
                            graphFeedbackIcon.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("kavya", "", e);
            }

        }
    }

    /**
     * Logs the times a bucket's readings map to, key plus 0.1 per position. Key 3 with three
     * readings gives 3.0, 3.1 and 3.2; the frequencies are not logged.
     */
    private void drawRecordedGraph(Integer key, ArrayList<Double> graphData) {
        StringBuilder recordedData = new StringBuilder();
        for (int i = 0, l = 0; i < graphData.size(); i++, l++) {
            double graphTiming = key + (l * 0.1);
            double graphFreq = graphData.get(i);


            recordedData.append(graphTiming).append(" , ");

            Log.d("Record Time ", " -> " + recordedData.toString() + " :: " + graphTiming);
        }
        Log.d("Record Time ", " -> " + "\n");
    }

    Timer graphPlot_timer;
    GraphPlot_Timer_Task graphPlot_timer_task;

    /**
     * Replay tick. It returns at once when there is no history index. The cast applies before the
     * division, so 7900 ms gives 7-1=6 seconds shown, and at 0 the controls are restored.
     */
    public void recordedAudio(long millisUntilFinished) {

        if (currentIndex == -1) {
            return;
        }
        clockTime = (int) millisUntilFinished / 1000 - 1;
        Log.d("Total ClockTime", " --> " + clockTime);
        if (clockTime == 0) {
            dropDownValue.setText(clockTime + "s");
            graphHistory.setEnabled(true);
            cancelRecoredTrack();
        } else {
            timeMenu.setClickable(false);
            dropDownValue.setText(clockTime + "s");
            xIndex++;
        }
    }

    /**
     * The countdown runs two seconds longer than the take, so 6s gives 8000 ms with a tick each
     * second.
     */
    public void recordedTrack(int countTime) {
        removeGraph();
        noteDownTimer = new NoteCountDownTimer((countTime + 2) * 1000, 1000, this, 0);
        noteDownTimer.start();
    }

    TextView txtLabel1, txtLabel2, txtLabel3;

    /**
     * Lights the 3, 2 and 1 labels on successive ticks. On the tick where countDowntime is 0 it
     * starts recording, the take countdown of xTime+2 seconds, and the 100 ms plot timer. The
     * value keeps falling below 0 until stopRecordingNotes or singNotes sets it back to 3.
     */
    public void showCountDownlabel(long millisUntilFinished) {
        txtLabel3.setAlpha(0.3f);
        txtLabel2.setAlpha(0.3f);
        txtLabel1.setAlpha(0.3f);
        if (countDowntime == 3) {
            txtLabel3.setAlpha(0.8f);
        } else if (countDowntime == 2) {
            txtLabel2.setAlpha(0.8f);
        } else if (countDowntime == 1) {
            txtLabel1.setAlpha(0.8f);
        } else if (countDowntime == 0) {
            mLayout.setPanelState(PanelState.COLLAPSED);
            setupRecording();
            noteDownTimer = new NoteCountDownTimer((xTime + 2) * 1000, 1000, this, 2);
            noteDownTimer.start();
            graphPlot_timer = new Timer();
            graphPlot_timer_task = new GraphPlot_Timer_Task();
            graphPlot_timer.schedule(graphPlot_timer_task, 100, 100);
        }
        countDowntime = countDowntime - 1;
    }

    /**
     * Take tick: 6500 ms left shows 5s. The take stops early once the last stored point reaches
     * xTime with more than a second left, or when the countdown runs out. Both can fire, and
     * stopRecordingNotes ignores the repeat.
     */
    public void showRecordCountDown(long millisUntilFinished) {
        clockTime = (int) millisUntilFinished / 1000 - 1;
        Log.d("Total ClockTime", " --> " + clockTime);
        timeMenu.setClickable(false);
        dropDownValue.setText(clockTime + "s");
        if (xPoint >= xTime && clockTime > 1) {
            graphFeedbackTxt.setText("");
            graphFeedbackIcon.setVisibility(View.INVISIBLE);
            startTxt.setText("START");
            startLayout.setBackgroundColor(Color.WHITE);
            stopRecord();
        }
        if (clockTime < 1) {
            startTxt.setText("START");
            startLayout.setBackgroundColor(Color.WHITE);
            if (resultData.size() > 0) {
                graphFeedbackTxt.setText("");
                graphFeedbackTxt.setVisibility(View.VISIBLE);
                graphFeedbackIcon.setVisibility(View.INVISIBLE);
            }
            stopRecord();
        }
    }

    /**
     * Resetting startTime makes the new take's seconds start at 0 from its first accepted reading.
     */
    public void setupRecording() {
        startTime = -1;
        startRecording();
    }

    /**
     * The worker thread only posts stopRecordingNotes to the UI thread, so the stop runs after the
     * current callback has returned.
     */
    private void stopRecord() {
        Thread recordThread = new Thread(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopRecordingNotes();
                    }
                });

            }
        });
        recordThread.start();
    }

    /**
     * Returns to a 6s take with an empty chart for the current note. Both timers, the plot timer
     * and its task, are cancelled and initGraph sets graphxvalue back to 60; totalXTime keeps its
     * value.
     */
    private void reinit() {
        xTime = 6;
        plotPoint = 0;
        toggleStart = 0;
        dropDownValue.setText(xTime + "s");
        graphFeedbackTxt.setVisibility(View.GONE);
        graphFeedbackIcon.setVisibility(View.GONE);
        removeGraphView.removeAllViews();
        if (graphPlot_timer != null) {
            graphPlot_timer.cancel();
            graphPlot_timer_task.cancel();
        }
        toggleStart = 0;
        removeGraph();
        initGraph();
    }

    /**
     * START toggles. When idle it clears the old data, swaps the note panel for the singing panel,
     * opens the slide panel and starts the 5 s lead-in. While recording it cancels the countdown
     * and stops the take.
     */
    private void startListening() {
        if (toggleListen == 1) {
            stopViolin();
        }
        if (toggleStart == 0) {
            resultScreen = 0;
            plotGraph = 1;
            cancelRecoredTrack();
            removeGraph();
            listenLayout.setEnabled(false);
            timeMenu.setEnabled(false);
            selectVbtn.setEnabled(false);
            toggleStart = 1;
            startTxt.setText("STOP");
            startLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
            resultData = new ConcurrentHashMap<>();


            pageContainer.setVisibility(View.GONE);
            notesLayout.setVisibility(View.GONE);
            singNotes.setVisibility(View.VISIBLE);


            // An expanded panel is collapsed with the menu and note button re-enabled. Collapsed
            // or hidden panels are expanded, and other states are left alone.
            if (mLayout.getPanelState() != PanelState.HIDDEN) {
                if (mLayout.getPanelState() != PanelState.COLLAPSED) {
                    if (mLayout.getPanelState() == PanelState.EXPANDED) {
                        mLayout.setPanelState(PanelState.COLLAPSED);
                        timeMenu.setEnabled(true);
                        selectVbtn.setEnabled(true);
                    }

                } else {

                    mLayout.setPanelState(PanelState.EXPANDED);
                    mLayout.setOverlayed(true);
                }
            } else {
                mLayout.setPanelState(PanelState.EXPANDED);
                mLayout.setOverlayed(true);
            }

            noteDownTimer = new NoteCountDownTimer(5 * 1000, 1000, this, 1);
            noteDownTimer.start();
        } else if (toggleStart == 1) {
            noteDownTimer.cancel();
            stopRecord();
            startTxt.setText("START");
            startLayout.setBackgroundColor(Color.WHITE);
            if (resultData.size() > 0) {
                graphFeedbackTxt.setText("");
                graphFeedbackTxt.setVisibility(View.VISIBLE);
                graphFeedbackIcon.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Cleared when recording starts and set when PracticeResult is launched; it allows one launch
     * per take.
     */
    boolean resultShown = false;

    /**
     * Starts only when the recorder reports AudioRecord.STATE_INITIALIZED. If reading the state
     * throws, state stays 0, which is STATE_UNINITIALIZED, so nothing starts.
     */
    private void startRecording() {
        int state = 0;
        try {
            state = recorderEngine.getState();
        } catch (Exception e) {
            Log.e("kavya", "", e);
            e.printStackTrace();
        }
        if (state == AudioRecord.STATE_INITIALIZED) {
            try {
                recorderEngine.start();
                resultShown = false;
            } catch (Exception e) {
                Log.e("kavya", "", e);
                e.printStackTrace();
            }
        }
    }

    private void stopRecording() {
        try {
            recorderEngine.stop();
        } catch (AudioRecordingException e) {
            e.printStackTrace();
        }
    }


    private boolean isAudioPlaying() {
        if (audioPlayer != null) {
            return audioPlayer.isPlaying();
        } else {
            return false;
        }
    }

    private void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    private AudioPlayer getAudioPlayer(String fileName) {
        return new AudioPlayer(this, fileName, false);
    }

    /**
     * Ends a take: it cancels the countdown, stops the recorder, restores the controls, then
     * either saves and scores the take or resets with an error toast.
     */
    private synchronized void stopRecordingNotes() {
        try {
            // clockTime is reset to 0 at the end of this method and by the final countdown tick,
            // and the take's countdown is cancelled, so a second stop request (from the stop
            // button and the timer both firing) returns here without stopping the recorder again
            // or starting a second analysis.
            if (clockTime == 0) {

                Log.d("kavya", " 1 stopRecordingNotes  clockTime " + clockTime);
                return;
            } else {
                noteDownTimer.cancel();
                stopRecording();

                // xTime becomes the sung length, capped at the chosen length. Take 10 with xPoint
                // 7.4 gives 7, and xPoint 11.2 gives 10.
                if (totalXTime >= (int) xPoint) {
                    xTime = (int) xPoint;
                } else {
                    xTime = totalXTime;
                }
                Log.d("kavya", " 2 stopRecordingNotes totalXTime " + totalXTime + " xTime " + xTime + " clockTime " + clockTime);
                Log.d("kavya", " 3 stopRecordingNotes  ");

                cancelRecord = 0;
                countDowntime = 3;
                clockTime = 0;
                listenLayout.setEnabled(true);
                startLayout.setEnabled(true);
                timeMenu.setEnabled(true);
                selectVbtn.setEnabled(true);
                timeMenu.setEnabled(true);
                selectVbtn.setEnabled(true);
                timeMenu.setClickable(true);
                // Cancelling with AsyncTask.cancel keeps the latest pending read's onPostExecute
                // from running and storing more data.
                recordAnalyze.cancel(true);
                // The drawing cache must be on before saveGraph reads it.
                removeGraphView.setDrawingCacheEnabled(true);
                // At least two distinct seconds must hold readings. A take whose readings all fell
                // in second 0 is rejected with the error toast.
                if (resultData.size() > 1) {
                    graphPlot_timer.cancel();
                    saveGraph();
                    // Keeps START on its stop branch during scoring, and that branch returns early
                    // because clockTime is now 0.
                    toggleStart = 1;
                    // The thread-pool executor keeps scoring from waiting behind pitch reads
                    // queued on the serial executor.
                    new AnalyzeResult().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
                } else {
                    reinit();
                    ProgressDialogDismiss();
                    Toast.makeText(getApplicationContext(), AppConstants.ERROR_TOAST_MESSAGE, Toast.LENGTH_SHORT).show();
                    Log.d("kavya", " 2 invalid input ");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("kavya", "", e);
        }
    }

    /**
     * Makes a note current. It parses the reference pitch, fills the name labels, syncs the listen
     * button with any playing audio and rebuilds the chart.
     */
    public void chooseNote(int img_res, String freq, String file, String hindustaniNote,
                           String karnaticNote, String saptakHeader, String notesId, String preferenceKey, int recordFileBtn) {

        // Throws NumberFormatException on a null or non-numeric string.
        currentFreq = Integer.parseInt(freq);
        imgRes = img_res;
        this.hindustaniNote = hindustaniNote;
        this.karnaticNote = karnaticNote;
        this.preferenceKey = preferenceKey;
        shadajHindustani.setText(hindustaniNote + " (Hindustani) ");
        // "A or B" fills both Carnatic labels with "or" between them. A single name hides the
        // second label and the "or".
        String karnatic[] = karnaticNote.split(" or ");
        if (karnatic.length > 1) {
            shadajCarnatica.setText(karnatic[0] + " (Carnatic) ");
            shadjamOrcarnatic.setText("or");
            shadajCarnaticb.setText(karnatic[1] + " (Carnatic) ");
        } else {
            shadajCarnatica.setText(karnatic[0] + " (Carnatic) ");
            shadajCarnaticb.setVisibility(View.GONE);
            shadjamOrcarnatic.setVisibility(View.GONE);
        }

        selectVbtn.setImageResource(img_res);
        mLayout.setPanelState(PanelState.COLLAPSED);
        currentImageIcon = img_res;
        currentNoteHeader = saptakHeader;
        currentNoteFile = file;
        currentNoteId = notesId;
        totalXTime = xTime;
        graphFeedbackTxt.setGravity(Gravity.CENTER);
        graphFeedbackTxt.setVisibility(View.INVISIBLE);
        // While the reference is still playing, START and the time menu stay disabled until it is
        // stopped.
        if (isAudioPlaying()) {
            toggleListen = 1;
            listenTxt.setText("GOT IT");
            listenLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
            timeMenu.setEnabled(false);
            startLayout.setEnabled(false);
        } else {
            listenTxt.setText("LISTEN");
            listenLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            timeMenu.setEnabled(true);
            startLayout.setEnabled(true);
        }

        // Value 1 also cancels a running history countdown.
        if (recordFileBtn == 1) {
            cancelRecoredTrack();
        }
        removeGraph();
        initGraph();
    }

    /**
     * A new ResultCalculator is made per note. The chart band is set as described for graphminfreq
     * and graphmaxfreq, with tempfrequency starting at the lower edge.
     */
    private void initGraph() {
        String notesvol;
        notesvol = currentFreq + "";
        resultCalculator = new ResultCalculator(this, getApplicationContext(), imgRes, notesvol, currentNoteFile, currentNoteHeader, currentNoteId, 0, noteTagId);
        Log.d("freqoooo##", currentFreq + "");

        double variencemin = 0.07;
        int graphminampl = (int) (currentFreq - (currentFreq * variencemin)) - 20;
        graphminfreq =  graphminampl;

        int graphmaxampl = (int) (currentFreq + (currentFreq * variencemin)) + 20;
        graphmaxfreq = graphmaxampl;

        tempfrequency = graphminampl;
        graphxvalue = 60;
        setupChart(graphxvalue, graphminampl, graphmaxampl, currentFreq);

    }

    private void removeGraph() {
        if (removeGraphView != null) {
            removeGraphView.removeAllViews();
        }
    }

    /**
     * Writes the chart's drawing cache as a quality-100 JPEG. A missing folder or a null bitmap is
     * logged and nothing is saved.
     */
    private void saveGraph() {
        FileOutputStream out = null;
        String filePath = saveGraphPath + "/" + saveGraphfileName;
        Bitmap v = removeGraphView.getDrawingCache();
        try {
            out = new FileOutputStream(filePath);
            v.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            Log.e("kavya", "", e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e("kavya", "", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("kavya", "", e);
                }
            }
        }
    }

    /**
     * Only when resultScreen is 1 is the saved image shown. With reset 1, from onCreate, the image
     * is shown but history is cleared and hidden. With reset 0 the history controls are shown and
     * enabled.
     */
    private void loadGraph(int reset) {

        if (resultScreen == 1) {
            String fileToRead = saveGraphPath + "/" + saveGraphfileName;
            Bitmap bmp = BitmapFactory.decodeFile(fileToRead);
            saveGraphResult.setImageBitmap(bmp);
            removeGraphView.addView(saveGraphResult);

            if (reset == 1) {
                resultScreen = 0;
                currentIndex = -1;
                graphButton.setVisibility(View.GONE);
                graphHistoryIcon.setVisibility(View.GONE);
                graphHistory.setVisibility(View.GONE);
                graphFeedback.setVisibility(View.VISIBLE);
            } else {
                graphButton.setVisibility(View.VISIBLE);
                graphHistoryIcon.setVisibility(View.VISIBLE);
                graphHistory.setVisibility(View.VISIBLE);
                graphFeedback.setVisibility(View.GONE);
                graphHistory.setEnabled(true);
            }
        } else {
            graphHistory.setVisibility(View.GONE);
            graphFeedback.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Each notification starts a new read while plotGraph is 1. execute() queues them on the
     * serial executor, so they run one at a time in order.
     */
    @Override
    public void onPeriodicNotification() {
        if (plotGraph == 1) {
            recordAnalyze = new RecordAnalyze();
            recordAnalyze.execute("start");
        }
    }


    @Override
    protected void onDestroy() {
        stopAudio();
        // The countdowns, the plot timer and a running take end with the screen, and the player
        // is released.
        if (noteDownTimer != null) {
            noteDownTimer.cancel();
        }
        if (graphPlot_timer != null) {
            graphPlot_timer.cancel();
        }
        // clockTime above 0 means a countdown was still running when the screen closed.
        if (clockTime > 0) {
            stopRecording();
        }
        mediaplayer.release();
        super.onDestroy();
    }

    /**
     * Blocked while more than one second of a take or replay remains. Otherwise it closes the help
     * panel first, or stops the reference audio and leaves.
     */
    @Override
    public void onBackPressed() {
        if (clockTime > 1) {
            Toast.makeText(getApplicationContext(), "Please stop the current Recording !!!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (helpSlide == 1) {
            rltBody.setVisibility(View.VISIBLE);
            scrl.setVisibility(View.VISIBLE);
            mhelpLayout.setPanelState(PanelState.COLLAPSED);
            helpSlide = -1;
        } else {
            try {
                stopViolin();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onBackPressed();
        }
    }

    /**
     * Stops the reference audio and returns the listen button and time menu to their idle state.
     */
    protected void stopViolin() {
        stopAudio();
        toggleListen = 0;
        timeMenu.setEnabled(true);
        listenTxt.setText("LISTEN");
        listenLayout.setBackgroundColor(Color.WHITE);
    }

}
