/*
 * Shows a finished practice attempt next to the user's recent attempts on the same note. onCreate
 * copies the note's labels, frequency, image resource and colour code from the launching intent.
 * It uses the serialized "RESULT" record to query recent records for that record's octave, tanpura
 * and note, and passes the list to ResultView. Two sliding panels sit over the body: a help pager,
 * opened and closed by the help icon and closed by back, with helpSlide tracking its state; and an
 * octave pager built for the tanpura chosen in preferences. Pressing back while help is closed
 * reopens PracticeSession with the same note values.
 */
package com.evlevan.result;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import constants.AppConstants;
import app.core.PrefsStore;
import util.ErrorLogger;
import app.sync.TelvovexQueries;

import com.evlevan.NoteMapper;
import com.evlevan.Tanpura;
import com.evlevan.help.ResultHelpPagerAdapter;
import com.evlevan.home.PracticeSession;
import com.evlevan.octave.OctavePagerAdapter;
import com.telvovex.BaseActivity;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;
import com.telvovex.library.CustomViewPager;
import com.telvovex.library.PagerContainer;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

public class PracticeResult extends BaseActivity {

    /**
     * col and pagerIndex follow the octave pager's selected page. The size values are defaults for
     * densities other than high and extra-high; measureResoultions overwrites them for those two,
     * and gap later becomes the octave pager's page margin.
     */
    int col = 0, pagerIndex = 0, res = 180, gap = 130, viewWidth = 230;
    CustomViewPager pager;
    PagerContainer pageContainer;
    ImageView sWhiteTxt, shankarImg;
    /**
     * The note values are read from the launching intent in onCreate and sent back to
     * PracticeSession on back press; type is handed to ResultView as "Activity".
     */
    String hindustaniNote, karnaticNote, freq, noteFile, saptakHeader, notesId, type = "", prefKey = "", division = "";
    /**
     * helpSlide is -1 while the help panel is closed and 1 while it is open; the help icon flips
     * it and back resets it to -1. colorCode falls back to 1 when the intent carries no colour.
     */
    int colorCode, imgRes, helpSlide = -1, currentIndex = -1;
    TextView shadjamOrcarnatic, shadajCarnatica, shadajCarnaticb, shadajHindustania, shadajHindustani, isResult;
    OctavePagerAdapter octavePagerAdapter;
    ResultAdapter resultAdapter;
    Intent in;
    ListView scoreList;
    ImageView backBtn, selectVbtn, mainHelp, helpnextButton, helpprevButton;
    View resultViews;
    SlidingUpPanelLayout mLayout, mhelpLayout;
    /**
     * The record passed in as the "RESULT" extra; its octave, tanpura and note select which
     * earlier attempts are listed.
     */
    private Sursadhanatable currentResult;
    List<Sursadhanatable> resultData;
    /**
     * Read with a default of -1 and forwarded unchanged to PracticeSession on back press.
     */
    private int noteTagId;
    RelativeLayout scrl, notesLayout, singNotes, relativeLayout, rtBody;
    ResultHelpPagerAdapter resultHelpAdapter;
    ResultView resultView;
    CustomViewPager helppager;
    PagerContainer helppageContainer;

    /**
     * Returns the Tanpura at the "index" preference (default 0) from NoteMapper's list. Callers
     * must handle null: an empty list, an index at or past the end, or any exception finishes the
     * activity instead. Example: with three entries and index 3, the size check fails and the
     * screen closes; with index -1 the check passes, get throws, and the catch closes the screen.
     */
    private Tanpura getTanpura() {
        Tanpura tanpura = null;
        try {
            int currentTanpura = PrefsStore.getInt("index", 0);
            ArrayList<Tanpura> tanpuraFrequencyList = NoteMapper.getTanpuraFrequencyList();
            if (tanpuraFrequencyList.size() > 0 && tanpuraFrequencyList.size() > currentTanpura) {
                tanpura = tanpuraFrequencyList.get(currentTanpura);
            } else {
                // finish() only schedules the close, so the explicit null return is still needed
                // to stop the caller from using a missing tanpura.
                finish();
                return null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            finish();
            return null;
        }
        return tanpura;
    }

    /**
     * Nothing on this screen waits on a permission, so the hook is left empty.
     */
    @Override
    protected void onPermissionGranted() {

    }

    /**
     * Picks pixel sizes by density bucket; any other bucket keeps the field defaults. Example: on
     * a high-density screen gap becomes 30, so octave pages are later set 30 pixels apart.
     */
    private void measureResoultions() {
        switch (getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                res = 80;
                gap = 30;
                viewWidth = 140;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                res = 180;
                gap = 140;
                viewWidth = 230;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While help is open, back only closes the help panel and shows the scroll area and body
        // that opening help hid; the activity stays.
        if (helpSlide == 1) {
            scrl.setVisibility(View.VISIBLE);
            rtBody.setVisibility(View.VISIBLE);
            mhelpLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            helpSlide = -1;
        } else {
            // Otherwise the screen is replaced by PracticeSession. The extras rebuild that screen
            // from the values this one received, and resultScreen 1 tells it where the user came
            // from.
            super.onBackPressed();
            Intent in = new Intent(PracticeResult.this, PracticeSession.class);
            in.putExtra("imgRes", imgRes);
            in.putExtra("freq", freq);
            in.putExtra("noteFile", noteFile);
            in.putExtra("hindustani", hindustaniNote);
            in.putExtra("karnatic", karnaticNote);
            in.putExtra("saptakHeader", saptakHeader);
            in.putExtra("notesId", notesId);
            in.putExtra("preferenceKey", prefKey);
            in.putExtra("resultScreen", 1);
            in.putExtra(AppConstants.NOTE_TAG_ID_KEY, noteTagId);
            startActivity(in);
            // Finishing removes this result screen, so back from PracticeSession does not land
            // here again.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultscreen);
        // Slides this screen in from the right as the previous one leaves to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        scrl = findViewById(R.id.scrlbarlayout);
        selectVbtn = findViewById(R.id.abcd);
        mLayout = findViewById(R.id.resultSlideUpLayout);
        pageContainer = findViewById(R.id.pager_containerr);
        pager = findViewById(R.id.pagerr);
        notesLayout = findViewById(R.id.middle);
        singNotes = findViewById(R.id.toggleView);
        rtBody = findViewById(R.id.rtBody);
        shadjamOrcarnatic = findViewById(R.id.shadjamOrcarnatic);
        shadajHindustania = findViewById(R.id.shadajHindustania);
        shadajCarnatica = findViewById(R.id.shadajCarnatica);
        shadajCarnaticb = findViewById(R.id.shadajCarnaticb);
        backBtn = findViewById(R.id.backButton);
        resultViews = findViewById(R.id.resultViews);
        mainHelp = findViewById(R.id.mainHelp);
        helpprevButton = findViewById(R.id.helpprevButton);
        helpnextButton = findViewById(R.id.helpnextButton);
        mhelpLayout = findViewById(R.id.helpResultSlideUpLayout);

        helppager = findViewById(R.id.helppager);
        helppageContainer = findViewById(R.id.helppager_container);
        // Help always opens on page 0, so there is nothing to go back to yet.
        helpprevButton.setVisibility(View.GONE);
        type = "Activity";
        // The note chooser and dialog arguments are null here; ResultDialog is the caller that
        // supplies them.
        resultView = new ResultView(PracticeResult.this, resultViews, type, null, null);
        scrl.setVerticalScrollBarEnabled(false);
        scrl.setHorizontalScrollBarEnabled(false);
        in = getIntent();

        // Must run before any click opens the octave pager, because that pager reads gap as its
        // page margin.
        measureResoultions();

        hindustaniNote = in.getStringExtra("hindustani");
        karnaticNote = in.getStringExtra("karnatic");
        freq = in.getStringExtra("freq");
        noteFile = in.getStringExtra("noteFile");
        saptakHeader = in.getStringExtra("saptakHeader");
        notesId = in.getStringExtra("notesId");
        colorCode = in.getIntExtra("currentColorCode", 1);
        prefKey = in.getExtras().getString("prefKey");
        imgRes = in.getIntExtra("imgRes", 0);
        currentIndex = in.getIntExtra("currentIndex", 0);
        noteTagId = in.getIntExtra(AppConstants.NOTE_TAG_ID_KEY, -1);
        // The intent must carry extras and a "RESULT" record; its octave, tanpura and note key the
        // history query, so onCreate cannot go on without it.
        currentResult = (Sursadhanatable) in.getExtras().getSerializable("RESULT");
        // "0" is the division, matching the value ResultCalculator saves.
        resultData = TelvovexQueries.findRecentInOctave(currentResult.getOctave(), currentResult.getTanpura(), currentResult.getNote(), "0");

        shadajHindustania.setText(hindustaniNote + " (Hindustani) ");
        // A name such as "A or B" splits into two Carnatic labels with "or" shown between them. A
        // single name fills the first label and hides the other two. karnaticNote must be
        // non-null.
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

        // ResultView draws the fetched history using this note's colour and image.
        resultView.displayResult(resultData, colorCode, imgRes);

        selectVbtn.setImageResource(imgRes);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back button takes the same path as the system back key, including
                // closing help first.
                onBackPressed();
            }
        });
        // Both branches keep the octave pager container shown and the sing-notes view hidden. The
        // help panel itself toggles on helpSlide.
        mainHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageContainer.setVisibility(View.VISIBLE);
                notesLayout.setVisibility(View.VISIBLE);
                singNotes.setVisibility(View.GONE);
                mhelpLayout.setVisibility(View.VISIBLE);
                mhelpLayout.setOverlayed(true);
                if (helpSlide == -1) {
                    scrl.setVisibility(View.GONE);
                    rtBody.setVisibility(View.GONE);
                    // A fresh adapter is built each time help opens, so the panel always starts on
                    // page 0. The offscreen limit equals the page count, so every help page stays
                    // built while swiping.
                    resultHelpAdapter = new ResultHelpPagerAdapter(mhelpLayout, PracticeResult.this);
                    helppager.setAdapter(resultHelpAdapter);
                    helppager.setOffscreenPageLimit(resultHelpAdapter.getCount());
                    helppager.setCurrentItem(0);
                    mhelpLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    helpSlide = 1;
                } else if (helpSlide == 1) {
                    scrl.setVisibility(View.VISIBLE);
                    rtBody.setVisibility(View.VISIBLE);
                    mhelpLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    helpSlide = -1;
                }
            }
        });

        // Collapses an expanded octave panel. When the panel is collapsed or hidden, it builds and
        // expands a new octave pager. Any other state, such as a panel still dragging, passes the
        // first check but not the expanded check, so the click returns without doing anything.
        selectVbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click listeners already run on the UI thread, so runOnUiThread executes this
                // body right away.
                PracticeResult.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pageContainer.setVisibility(View.VISIBLE);
                        notesLayout.setVisibility(View.VISIBLE);
                        singNotes.setVisibility(View.GONE);

                        // An open panel is collapsed; otherwise the octave pager is opened
                        if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN) {
                            if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
                                if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                                }
                                return;
                            }
                        }

                        // A null tanpura means getTanpura has already finished the activity, so no
                        // pager is built.
                        Tanpura currentTanpura = getTanpura();
                        if (currentTanpura != null) {

                            octavePagerAdapter = new OctavePagerAdapter(mLayout, PracticeResult.this, currentTanpura);
                            pager.setAdapter(octavePagerAdapter);
                            // Keeping every page offscreen-alive lets onPageSelected dim and
                            // highlight the pager's children by index.
                            pager.setOffscreenPageLimit(octavePagerAdapter.getCount());
                            // The pager opens on page 1, and the density-based gap sets the
                            // spacing between pages.
                            pager.setCurrentItem(1);
                            pager.setPageMargin(gap);
                            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                            mLayout.setOverlayed(true);
                        }
                    }
                });
            }
        });
        helpnextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances until the pager reaches index 2; a press on that page hides the next
                // arrow instead.
                if(helppager.getCurrentItem()<2) {
                    helppager.setCurrentItem(helppager.getCurrentItem() + 1);
                }else {
                    helpnextButton.setVisibility(View.GONE);
                }
            }
        });
        helpprevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Steps back until page 0; a press there hides the previous arrow.
               if(helppager.getCurrentItem()>0) {
                   helppager.setCurrentItem(helppager.getCurrentItem() - 1);
               }else {
                   helpprevButton.setVisibility(View.GONE);
               }
            }
        });
        helppager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position>0){
                    helpprevButton.setVisibility(View.VISIBLE);
                }else{
                    helpprevButton.setVisibility(View.GONE);
                    helpnextButton.setVisibility(View.VISIBLE);

                }
                if (position==1) {
                    helpnextButton.setVisibility(View.GONE);
                    helpprevButton.setVisibility(View.VISIBLE);
                }else{
                    helpnextButton.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int j = 0; j < 3; j++) {
                    ScrollView scrollViews = (ScrollView) pager.getChildAt(j);
                    scrollViews.setAlpha(.3f);
                }
                // col ends up equal to position for pages 0 to 2 and -1 for any other page.
                col = -1;
                if (position == 0) {
                    col = 0;
                } else if (position == 1) {
                    col = 1;
                } else if (position == 2) {
                    col = 2;
                }
                // pagerIndex keeps the raw position even when col has become -1.
                pagerIndex = position;
                ScrollView scrollViews = (ScrollView) pager.getChildAt(pagerIndex);
                scrollViews.setAlpha(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
