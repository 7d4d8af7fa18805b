/*
 * Builds one page of an octave picker: it inflates a shared layout with seven note icons and
 * labels in one column and five in another, sets each icon from resource arrays chosen by the page
 * position, and colours each label by the grade of the latest stored score for the current
 * Tanpura. Scores are fetched once in the constructor and matched per note while mapping. Callers
 * use designOctaveLayout, which loads every resource array before designIcons and mapNotes read
 * them. Tapping a label looks up recent scores for that note and opens either a result dialog or a
 * new practice session.
 */
package com.evlevan.octave;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlevan.NoteMapper;
import com.evlevan.Octave;
import com.evlevan.Tanpura;
import com.evlevan.result.ResultDialog;
import com.telvovex.BaseActivity;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.core.PrefsStore;
import app.scoring.ScoringEngine;
import app.sync.TelvovexQueries;

import java.util.ArrayList;
import java.util.List;

public class OctaveLayout {

    /**
     * Page titles from params_octaves, indexed by position 0-2 and handed to each click listener
     * as the saptak header.
     */
    private String[] saptakHeaders;

    /**
     * Resource arrays for position 0. Col1 and Col2 give the base icon for the first and second
     * column, Col11 and Col22 give the drawable handed to the dialogs as imgRes, and Col111 and
     * Col222 give the icon shown once a note has a grade of 1-4. Each entry is read by the note's
     * index within its column.
     */
    private TypedArray saptakHeader1Col1;
    private TypedArray saptakHeader1Col2;
    private TypedArray saptakHeader1Col11;
    private TypedArray saptakHeader1Col22;
    private TypedArray saptakHeader1Col111;
    private TypedArray saptakHeader1Col222;

    /**
     * Same roles as the position 0 arrays, used when position is 1.
     */
    private TypedArray saptakHeader2Col1;
    private TypedArray saptakHeader2Col2;
    private TypedArray saptakHeader2Col11;
    private TypedArray saptakHeader2Col22;
    private TypedArray saptakHeader2Col111;
    private TypedArray saptakHeader2Col222;

    /**
     * Same roles as the position 0 arrays, used when position is 2.
     */
    private TypedArray saptakHeader3Col1;
    private TypedArray saptakHeader3Col2;
    private TypedArray saptakHeader3Col11;
    private TypedArray saptakHeader3Col22;
    private TypedArray saptakHeader3Col111;
    private TypedArray saptakHeader3Col222;

    /**
     * Note names indexed by the note's index within column 1 or column 2.
     */
    private String[] saptakHeaderCol1Hindustani;
    private String[] saptakHeaderCol2Hindustani;
    private String[] saptakHeaderCol1Karnatic;
    private String[] saptakHeaderCol2Karnatic;

    /**
     * Scratch values overwritten on each mapNotes iteration. Each clickListener call captures the
     * strings current at that moment, so earlier listeners keep their own names.
     */
    private String hindustani, karnatic;

    /**
     * Notes of this octave. A tapped label's integer tag indexes this list to get the note's
     * frequency and audio file.
     */
    private final List<com.evlevan.Octave> list;
    /**
     * Used only to build note ids in mapNotes. The resource arrays are chosen by the position
     * argument instead, which the pager passes with the same value.
     */
    private final int octave;
    // current selected Tanpura, from prefs
    private final int currentTanpura;
    private final List<Sursadhanatable> latestScoreList;

    private BaseActivity activity;

    // One page of the octave pager; octave = 0, 1 or 2
    public OctaveLayout(BaseActivity activity, List<com.evlevan.Octave> list, int octave) {

        this.activity = activity;
        this.list = list;
        this.octave = octave;
        // -1 when no Tanpura has been stored.
        this.currentTanpura = PrefsStore.getInt("currentTanpura", -1);
        // latest scores recorded for this Tanpura
        this.latestScoreList = TelvovexQueries.findByTanpuraAndDivision(currentTanpura, "0");
    }

    /**
     * Attaches a tap handler to a note label. colorCode, imgRes and the names are captured when it
     * is attached. On tap it reads the Tanpura from prefs again rather than using the field, so
     * the recent-score query uses the value stored at tap time.
     */
    private void clickListener(final int colorCode, View imageView, final int imgRes,
                               final String hindustaniNote,
                               final String karnaticNote, final String saptakHeader,
                               final String notesId) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Sursadhanatable> list = new ArrayList<>();
                int pos = PrefsStore.getInt("currentTanpura", -1);

                // pos is Tanpura Index:0,1,2..
                // the view's tag holds the note index
                int noteIndex = Integer.parseInt(imageView.getTag().toString());
                String note = TelvovexQueries.parseNote(notesId);

                // frequency of the note
                String freq = "" + (int) OctaveLayout.this.list.get(noteIndex).getFrequency();
                // audio file of the note
                String file = OctaveLayout.this.list.get(noteIndex).getFile();

                // get data of most recent score from table
                list = TelvovexQueries.findRecentInOctave(note, pos + "",
                        "" + noteIndex, "0");

                // A note with any recent result shows them in a cancelable result dialog;
                // otherwise practice starts directly through ChooseNote.
                if (list.size() > 0) {
                    View view1 = LayoutInflater.from(activity).inflate(R.layout.practice_result_bottom_layout, null);
                    Dialog mBottomSheetDialog = new ResultDialog(activity,
                            activity, view1, list, colorCode, imgRes, freq, file,
                            hindustaniNote, karnaticNote, saptakHeader, notesId,
                            noteIndex);
                    mBottomSheetDialog.setCancelable(true);
                    mBottomSheetDialog.show();
                } else {
                    ChooseNote call = new ChooseNote(activity, colorCode, imgRes, freq, file,
                            hindustaniNote, karnaticNote, saptakHeader, notesId,
                            noteIndex);
                    call.enterPracticeSession();
                }
            }
        });
    }

    // accepts position = [0-2]
    private View designIcons(int position) {

        // images of notes
        ImageView icon1[] = new ImageView[saptakHeader1Col1.length()];
        // The arrays are sized from the position 0 typed arrays on every page. Octave1_col1 must
        // hold exactly seven entries and Octave1_col2 exactly five to match the views filled in
        // below.
        ImageView icon2[] = new ImageView[saptakHeader1Col2.length()];

        // labels of notes
        View topnote1[] = new View[saptakHeader1Col1.length()];
        View topnote2[] = new View[saptakHeader1Col2.length()];

        // Each call inflates a fresh copy, so every page owns its own views and listeners.
        View view1 = LayoutInflater.from(activity).inflate(R.layout.common_layout, null);

        ImageView icon1_1 = view1.findViewById(R.id.icon1_1);
        ImageView icon1_2 = view1.findViewById(R.id.icon1_2);
        ImageView icon1_3 = view1.findViewById(R.id.icon1_3);
        ImageView icon1_4 = view1.findViewById(R.id.icon1_4);
        ImageView icon1_5 = view1.findViewById(R.id.icon1_5);
        ImageView icon1_6 = view1.findViewById(R.id.icon1_6);
        ImageView icon1_7 = view1.findViewById(R.id.icon1_7);

        ImageView icon2_1 = view1.findViewById(R.id.icon2_1);
        ImageView icon2_2 = view1.findViewById(R.id.icon2_2);
        ImageView icon2_3 = view1.findViewById(R.id.icon2_3);
        ImageView icon2_4 = view1.findViewById(R.id.icon2_4);
        ImageView icon2_5 = view1.findViewById(R.id.icon2_5);

        View topnotes1_1 = view1.findViewById(R.id.topnote1_1);
        View topnotes1_2 = view1.findViewById(R.id.topnote1_2);
        View topnotes1_3 = view1.findViewById(R.id.topnote1_3);
        View topnotes1_4 = view1.findViewById(R.id.topnote1_4);
        View topnotes1_5 = view1.findViewById(R.id.topnote1_5);
        View topnotes1_6 = view1.findViewById(R.id.topnote1_6);
        View topnotes1_7 = view1.findViewById(R.id.topnote1_7);

        View topnotes2_1 = view1.findViewById(R.id.topnote2_1);
        View topnotes2_2 = view1.findViewById(R.id.topnote2_2);
        View topnotes2_3 = view1.findViewById(R.id.topnote2_3);
        View topnotes2_4 = view1.findViewById(R.id.topnote2_4);
        View topnotes2_5 = view1.findViewById(R.id.topnote2_5);

        topnote1[0] = topnotes1_1;
        topnote1[1] = topnotes1_2;
        topnote1[2] = topnotes1_3;
        topnote1[3] = topnotes1_4;
        topnote1[4] = topnotes1_5;
        topnote1[5] = topnotes1_6;
        topnote1[6] = topnotes1_7;

        topnote2[0] = topnotes2_1;
        topnote2[1] = topnotes2_2;
        topnote2[2] = topnotes2_3;
        topnote2[3] = topnotes2_4;
        topnote2[4] = topnotes2_5;

        icon1[0] = icon1_1;
        icon1[1] = icon1_2;
        icon1[2] = icon1_3;
        icon1[3] = icon1_4;
        icon1[4] = icon1_5;
        icon1[5] = icon1_6;
        icon1[6] = icon1_7;

        icon2[0] = icon2_1;
        icon2[1] = icon2_2;
        icon2[2] = icon2_3;
        icon2[3] = icon2_4;
        icon2[4] = icon2_5;

        // first column (k = 1)
        mapNotes(icon1, topnote1, 1, position);

        // second column (k = 0)
        mapNotes(icon2, topnote2, 0, position);

        return view1;
    }

    /**
     * Loads the titles, all three octaves' icon arrays and the name arrays, then builds the page
     * for position and sets its title. The loading has to come first because designIcons and
     * mapNotes read these fields.
     */
    public View designOctaveLayout(SlidingUpPanelLayout notes_slidingUpPanelLayout, int position) {

        // octave header titles
        saptakHeaders = activity.getResources().getStringArray(R.array.params_octaves);

        //Octave1

        //col1, col2
        saptakHeader1Col1 = activity.getResources().obtainTypedArray(R.array.Octave1_col1);
        saptakHeader1Col2 = activity.getResources().obtainTypedArray(R.array.Octave1_col2);

        //col11, col22
        saptakHeader1Col11 = activity.getResources().obtainTypedArray(R.array.Octave1_col11);
        saptakHeader1Col22 = activity.getResources().obtainTypedArray(R.array.Octave1_col22);
        //col111, col222
        saptakHeader1Col111 = activity.getResources().obtainTypedArray(R.array.Octave1_col111);
        saptakHeader1Col222 = activity.getResources().obtainTypedArray(R.array.Octave1_col222);

        // hindi, karnatic
        saptakHeaderCol1Hindustani = activity.getResources().getStringArray(R.array.Octave_Col1_Name_hindi);
        saptakHeaderCol2Hindustani = activity.getResources().getStringArray(R.array.Octave_Col2_Name_hindi);
        saptakHeaderCol1Karnatic = activity.getResources().getStringArray(R.array.Octave_Col1_Name_karnatic);
        saptakHeaderCol2Karnatic = activity.getResources().getStringArray(R.array.Octave_Col2_Name_karnatic);

        //Octave2


        //col1, col2
        saptakHeader2Col1 = activity.getResources().obtainTypedArray(R.array.Octave2_col1);
        saptakHeader2Col2 = activity.getResources().obtainTypedArray(R.array.Octave2_col2);

        //col11, col22
        saptakHeader2Col11 = activity.getResources().obtainTypedArray(R.array.Octave2_col11);
        saptakHeader2Col22 = activity.getResources().obtainTypedArray(R.array.Octave2_col22);

        //col111, col222
        saptakHeader2Col111 = activity.getResources().obtainTypedArray(R.array.Octave2_col111);
        saptakHeader2Col222 = activity.getResources().obtainTypedArray(R.array.Octave2_col222);

        //Octave3


        //col1, col2
        saptakHeader3Col1 = activity.getResources().obtainTypedArray(R.array.Octave3_col1);
        saptakHeader3Col2 = activity.getResources().obtainTypedArray(R.array.Octave3_col2);

        //col11, col22
        saptakHeader3Col11 = activity.getResources().obtainTypedArray(R.array.Octave3_col11);
        saptakHeader3Col22 = activity.getResources().obtainTypedArray(R.array.Octave3_col22);

        //col111, col222
        saptakHeader3Col111 = activity.getResources().obtainTypedArray(R.array.Octave3_col111);
        saptakHeader3Col222 = activity.getResources().obtainTypedArray(R.array.Octave3_col222);


        // position selects both the title and the icon arrays, so saptakHeaders must have an entry
        // at it.
        View view1 = designIcons(position);
        TextView note1_name = view1.findViewById(R.id.note1_name);
        note1_name.setText(saptakHeaders[position]);


        return view1;
    }

    /**
     * For each note in one column, sets its icon, grades its label from the prefetched scores and
     * attaches the tap handler. k is 1 for the first column and 0 for the second. When the
     * frequency list yields null for the current Tanpura, nothing is mapped and no taps are wired.
     */
    public void mapNotes(ImageView imageView[], View view[], int k, int position) {
        Tanpura tpr = NoteMapper.getTanpuraFrequencyList().get(currentTanpura);
        if (tpr != null) {
            for (int i = 0; i < imageView.length; i++) {
                // this note's grade level; stays 0 when reading its score fails
                int colorCode = 0;
                // Built from the Tanpura name, the octave field and i. It keys both the score
                // match below and the query run on tap.
                String note = NoteMapper.getNoteId(tpr.getName(), octave, i);
                // Passed to the dialogs as imgRes. It becomes -1 if the array holds no resource at
                // i, and stays 0 if position is outside 0-2.
                int drawable = 0;

                // note names for column 1 (k == 1) or column 2 (k == 0)
                if (k == 1) {
                    hindustani = saptakHeaderCol1Hindustani[i];
                    karnatic = saptakHeaderCol1Karnatic[i];
                } else if (k == 0) {
                    hindustani = saptakHeaderCol2Hindustani[i];
                    karnatic = saptakHeaderCol2Karnatic[i];
                }

                if (position == 0) {

                    if (k == 1)//col 1
                    {
                        imageView[i].setImageResource(saptakHeader1Col1.getResourceId(i, -1));
                        drawable = saptakHeader1Col11.getResourceId(i, -1);

                    } else if (k == 0)//col 2
                    {
                        imageView[i].setImageResource(saptakHeader1Col2.getResourceId(i, -1));
                        drawable = saptakHeader1Col22.getResourceId(i, -1);
                    }
                } else if (position == 1) {
                    if (k == 1) {
                        imageView[i].setImageResource(saptakHeader2Col1.getResourceId(i, -1));
                        drawable = saptakHeader2Col11.getResourceId(i, -1);
                    } else if (k == 0) {
                        imageView[i].setImageResource(saptakHeader2Col2.getResourceId(i, -1));
                        drawable = saptakHeader2Col22.getResourceId(i, -1);
                    }
                } else if (position == 2) {
                    if (k == 1) {
                        imageView[i].setImageResource(saptakHeader3Col1.getResourceId(i, -1));
                        drawable = saptakHeader3Col11.getResourceId(i, -1);
                    } else if (k == 0) {
                        imageView[i].setImageResource(saptakHeader3Col2.getResourceId(i, -1));
                        drawable = saptakHeader3Col22.getResourceId(i, -1);
                    }
                }

                // Matches against the list fetched in the constructor, so grades reflect the
                // scores as they were when the page was built. The label's tag supplies the index
                // argument.
                Sursadhanatable scoreData = TelvovexQueries.findMatchingTanpura(latestScoreList, TelvovexQueries.parseNote(note),
                        currentTanpura + "", view[i].getTag().toString());
                // Any exception from the lookup or grading is logged and skipped. colorCode then
                // stays 0, the label keeps its layout background and the icon stays the base one,
                // but the tap handler below is still attached.
                try {
                    // grade level 0-4
                    colorCode = ScoringEngine.levelFromName(scoreData.getGrade());

                    // Level 0 colours the label red, and levels 1-4 run yellow, blue, green and
                    // white. For example, a grade the engine maps to 3 gives a green label plus
                    // the highlighted icon below.
                    if (colorCode == 0) {
                        view[i].setBackgroundResource(R.drawable.red_small_btn);

                    } else if (colorCode == 1) {
                        view[i].setBackgroundResource(R.drawable.yellow_small_btn);
                    } else if (colorCode == 2) {
                        view[i].setBackgroundResource(R.drawable.blue_small_btn);
                    } else if (colorCode == 3) {
                        view[i].setBackgroundResource(R.drawable.green_small_btn);
                    } else if (colorCode == 4) {
                        view[i].setBackgroundResource(R.drawable.white_small_btn);
                    }

                    // graded notes (levels 1-4) get the highlighted icon
                    if (colorCode >= 1 && colorCode <= 4) {
                        if (position == 0) {
                            if (k == 0) {
                                imageView[i].setImageResource(saptakHeader1Col222.getResourceId(i, -1));
                            } else if (k == 1) {
                                imageView[i].setImageResource(saptakHeader1Col111.getResourceId(i, -1));
                            }
                        } else if (position == 1) {
                            if (k == 0) {
                                imageView[i].setImageResource(saptakHeader2Col222.getResourceId(i, -1));
                            } else if (k == 1) {
                                imageView[i].setImageResource(saptakHeader2Col111.getResourceId(i, -1));
                            }
                        } else if (position == 2) {
                            if (k == 0) {
                                imageView[i].setImageResource(saptakHeader3Col222.getResourceId(i, -1));
                            } else if (k == 1) {
                                imageView[i].setImageResource(saptakHeader3Col111.getResourceId(i, -1));
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e("rowan", "", e);
                }
                // The handler goes on the label view, whose tag gives the note index. colorCode is
                // the grade level, or 0 when grading failed.
                clickListener(colorCode, view[i], drawable, hindustani, karnatic, saptakHeaders[position], note);
            }
        }
    }
}
