/*
 * Hosts the main screen, where the user picks a tanpura, starts or stops its drone, pages through
 * three octave pages and opens a help pager. onCreate reads the stored tanpura index through
 * getTanpura and finishes the activity when no tanpura matches. Otherwise it binds the views,
 * builds the octave pager on page 1 and wires the listeners. The fields tanpuras, songFile and
 * audioPlayer hold the current selection and player, and the play button, both prepareMediaPlayer
 * methods and the lifecycle callbacks read and replace them. Two sliding panels, a tanpura grid
 * and a help pager, are swapped so that opening one hides the other, and helpSlide records whether
 * help is open.
 */
package com.evlevan.octave;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evlevan.NoteMapper;
import com.evlevan.Tanpura;
import com.evlevan.UserProfileManger;
import com.evlevan.login.LoginActivity;
import com.telvovex.BaseActivity;
import com.telvovex.R;
import com.telvovex.library.CustomViewPager;
import com.telvovex.library.PagerContainer;
import com.telvovex.musicservice.MusicBroadCastReceiver;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import app.analytics.AnalyticsTracker;
import app.core.PrefsStore;
import help.HelpPagerAdapter;
import player.AudioPlayer;
import util.ErrorLogger;

import java.io.IOException;
import java.util.ArrayList;

public class Octaveboard extends BaseActivity {
    /**
     * Last page shown by the octave pager; it starts at 1 to match the page that setSaptakAdapter
     * opens, and onPageSelected updates it.
     */
    public int pagerIndex = 1;
    /**
     * gap is the page margin in pixels; the 130 default is replaced in measureResoultions by the
     * dashboard_padding dimension before the pager is built. temp is set to 1 by the no-argument
     * prepareMediaPlayer.
     */
    int temp = -1, gap = 130;
    CustomViewPager pager, helppager;
    ImageView tanpuraSong;
    AudioManager am;
    RecyclerView listview;
    ImageView dropdownMenu, topBarTanpura, prevButton, nextButton, helpprevButton, helpnextButton;
    IntentFilter filter;
    MusicBroadCastReceiver mReceiver;
    FrameLayout frameLayout;
    PagerContainer pageContainer, helppageContainer;
    OctavePagerAdapter saptakAdapter;
    HelpPagerAdapter saptakHelpAdapter;
    ImageView mainHelp;
    RelativeLayout rl_tanpura_menu, container;
    RelativeLayout options, mainHelp1, mainHelp2, dragView;
    FrameLayout helpDragView;
    View dashboard_help1, dashboard_help2;
    SlidingUpPanelLayout notes_sliding_layout, mhelpLayout;
    TanpuraAdapter tanpuraAdapter;
    UserProfileManger userProfileManger;
    TextView dropdownValue;
    /**
     * -1 while the help panel is closed and 1 while it is open; mainHelp's listener, both
     * help-closing listeners and onBackPressed read or reset it.
     */
    int helpSlide = -1;
    private Tanpura tanpuras;
    private String songName;
    private View progressBar;
    /**
     * An empty value means no tanpura file is set, and the play button then only shows a toast.
     */
    String songFile = "";
    AudioPlayer audioPlayer;
    boolean condition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oct_board);
        NoteMapper.initTelvoVexNotes();
        initUI();
        initValues();
        // Without a tanpura getTanpura has finished the activity, and nothing more is set up.
        if (tanpuras == null) {
            return;
        }
        initClasses();
        measureResoultions();
        layoutListeners();
        // Start and stop the tanpura once without click sounds
        tanpuraSong.setSoundEffectsEnabled(false);
        // Each performClick runs the play listener below. The first creates and starts a player
        // and logs a play event, and the second stops it and logs a stop event.
        tanpuraSong.performClick();
        tanpuraSong.performClick();
        tanpuraSong.setSoundEffectsEnabled(true);
        // The same value is written again after logout, so it survives the preference reset there.
        PrefsStore.putInt("APP_VERSION", 20);
    }

    /**
     * Asks for confirmation first. The positive button hands the deletion to userProfileManger
     * along with the progress view, and the negative button only dismisses the dialog.
     */
    private void deleteAccount() {

        BaseActivity.showConfirmDialog1(Octaveboard.this, getString(R.string.info_not_available),
                getString(R.string.trash_confirm_delete),
                true, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        userProfileManger.deleteAccount(progressBar);
                    }
                }, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Every play goes through a newly built player for the given file instead of restarting the
     * previous instance.
     */
    private AudioPlayer getAudioPlayer(String file) {
        return new AudioPlayer(this, file, true);
    }

    /**
     * Returns the tanpura at the stored "index". If the list is empty, the index is out of range,
     * or the lookup throws, the activity is finished and null is returned. finish() does not stop
     * the caller from running on, so callers must check for null.
     */
    private Tanpura getTanpura() {
        try {
            ArrayList<Tanpura> tanpuraFrequencyList;

            // Example: index 3 with five tanpuras returns the fourth. Index 5 with five tanpuras
            // fails the size check and reaches finish(). A negative index makes get throw, and the
            // catch block sends that case to finish() as well.
            int index = PrefsStore.getInt("index", 0);
            tanpuraFrequencyList = NoteMapper.getTanpuraFrequencyList();

            if (tanpuraFrequencyList.size() > 0 && tanpuraFrequencyList.size() > index) {
                return tanpuraFrequencyList.get(index);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        finish();
        return null;

    }

    private void initClasses() {
        am = (AudioManager) getSystemService(AUDIO_SERVICE);


        filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        mReceiver = new MusicBroadCastReceiver();
        // onCreate reaches this only after initValues found the tanpura.
        Tanpura mTanpura = getTanpura();
        // The toolbar label shows the selected tanpura's name before any tanpura is picked from
        // the grid.
        dropdownValue.setText(mTanpura.getName());
        // Both panels get the same parallax offset. Touch dragging is turned off for the notes
        // panel, so it opens and closes only through rl_tanpura_menu and container.
        notes_sliding_layout.setParallaxOffset(230);
        notes_sliding_layout.setTouchEnabled(false);
        mhelpLayout.setParallaxOffset(230);
        mhelpLayout.setOverlayed(false);
        if (notes_sliding_layout != null)
            notes_sliding_layout.setOverlayed(false);
    }


    private void initUI() {

        pager = findViewById(R.id.pager);
        helppager = findViewById(R.id.helppager);
        notes_sliding_layout = findViewById(R.id.notes_sliding_layout);
        mhelpLayout = findViewById(R.id.mhelpLayout);
        dragView = findViewById(R.id.dragView);
        rl_tanpura_menu = findViewById(R.id.rl_tanpura_menu);
        listview = findViewById(R.id.tanpura_listview);
        tanpuraSong = findViewById(R.id.tanpuraSong);
        mainHelp = findViewById(R.id.mainHelp);
        dropdownMenu = findViewById(R.id.dropdownMenu);
        topBarTanpura = findViewById(R.id.tanpuraToolbar);
        prevButton = findViewById(R.id.previous);
        nextButton = findViewById(R.id.next);
        helpprevButton = findViewById(R.id.prev1);
        helpnextButton = findViewById(R.id.next1);
        options = findViewById(R.id.options);
        dropdownValue = findViewById(R.id.dropdownValue);

        pageContainer = findViewById(R.id.pageContainer);
        helppageContainer = findViewById(R.id.helppageContainer);
        frameLayout = findViewById(R.id.fl_mid);
        helpDragView = findViewById(R.id.fl_midlayout);
        progressBar = findViewById(R.id.progress_layout);
        progressBar.setVisibility(View.GONE);

        // The tanpura choices are laid out five per row.
        listview.setLayoutManager(new GridLayoutManager(this, 5));
        LayoutInflater li = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The help layouts are inflated with no parent, so they are not attached to the screen
        // here.
        dashboard_help1 = li.inflate(R.layout.dashboard_help1, null);
        dashboard_help2 = li.inflate(R.layout.dashboard_help2, null);
        mainHelp1 = dashboard_help1.findViewById(R.id.mainHelp1);
        mainHelp2 = dashboard_help2.findViewById(R.id.mainHelp2);
        container = findViewById(R.id.relativeLayout);
        // Help always opens on page 0, so the back arrow starts hidden.
        helpprevButton.setVisibility(View.GONE);
    }

    private void initValues() {
        // The default is 0, so a first run with no stored index also takes the branch below.
        int index = PrefsStore.getInt("index", 0);
        // For index 0, the current tanpura is reset to 0, the music slot to -1 and the music file
        // to the first tanpura's file. If the list is empty, the activity finishes before any of
        // the playback fields are set.
        if (index == 0) {
            PrefsStore.putInt("index", index);
            PrefsStore.putInt("currentTanpura", index);
            PrefsStore.putInt("currentTanpuraMusic", -1);
            tanpuras = getTanpura();
            if (tanpuras == null) {
                finish();
                return;
            }
            PrefsStore.putString("currentTanpuraMusicFile", tanpuras.getFile());
        }
        // The tanpura is looked up again so the branch above and any other stored index both end
        // up with the same lookup.
        tanpuras = getTanpura();
        if (tanpuras == null) {
            return;
        }
        songFile = tanpuras.getFile();
        songName = tanpuras.getName();
        // The player is created here but not started; the play listener checks isPlaying on it and
        // replaces it when playback begins.
        audioPlayer = new AudioPlayer(this, songFile, true);
        tanpuraSong.setImageResource(R.drawable.ic_tab_music);
        userProfileManger = new UserProfileManger(this);
    }

    private void layoutListeners() {

        options.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                optionsmenu();
            }
        });
        helpnextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The help pager is treated as having pages 0 to 2. A click while already on page
                // 2 only hides the arrow.
                int index = helppager.getCurrentItem();
                if (index < 2) {
                    index++;
                    helppager.setCurrentItem(index);
                } else {
                    helpnextButton.setVisibility(View.GONE);
                }
            }
        });
        helpprevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On page 0 there is no earlier page, so the click hides the back arrow instead.
                int index = helppager.getCurrentItem();
                if (index > 0) {
                    index--;
                    helppager.setCurrentItem(index);
                } else {
                    helpprevButton.setVisibility(View.GONE);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The octave pager has pages 0 to 2, and onPageSelected hides this arrow on page
                // 2.
                int index = pager.getCurrentItem();
                if (index < 2) {
                    index++;
                    pager.setCurrentItem(index);
                } else {
                    nextButton.setVisibility(View.GONE);
                }
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = pager.getCurrentItem();
                if (index > 0) {
                    index--;
                    pager.setCurrentItem(index);
                } else {
                    prevButton.setVisibility(View.GONE);
                }
            }
        });

        // Arrow visibility follows the selected help page. Page 0 shows only next, page 1 shows
        // only previous, and page 2 shows both, because the second check turns next back on for
        // every page except 1.
        helppager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                if (position == 1) {
                    helpnextButton.setVisibility(View.GONE);
                    helpprevButton.setVisibility(View.VISIBLE);
                } else {
                    helpnextButton.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Records the page and keeps the arrows consistent. Previous is hidden on page 0 and next
        // is hidden on page 2, so neither arrow can step past the ends.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                try {
                    if (pager != null) {
                        pagerIndex = position;
                        if (position > 0) {
                            prevButton.setVisibility(View.VISIBLE);
                        } else {
                            prevButton.setVisibility(View.GONE);
                        }
                        if (position == 2) {
                            nextButton.setVisibility(View.GONE);
                        } else {
                            nextButton.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    finish();
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Toggles help. Opening it collapses and hides the tanpura panel and rebuilds the help
        // adapter, keeping every help page in memory, starting at page 0. A second tap collapses
        // help and shows the tanpura panel again.
        mainHelp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mhelpLayout.setVisibility(View.VISIBLE);
                notes_sliding_layout.setPanelState(PanelState.COLLAPSED);
                dropdownMenu.setRotation(0);
                notes_sliding_layout.setVisibility(View.GONE);
                mhelpLayout.setOverlayed(true);
                if(helpSlide == -1){
                    saptakHelpAdapter = new HelpPagerAdapter(mhelpLayout, Octaveboard.this);
                    helppager.setAdapter(saptakHelpAdapter);
                    helppager.setOffscreenPageLimit(saptakHelpAdapter.getCount());
                    helppager.setCurrentItem(0);
                    mhelpLayout.setPanelState(PanelState.EXPANDED);
                    helpSlide = 1;
                }else if(helpSlide==1){
                    mhelpLayout.setPanelState(PanelState.COLLAPSED);
                    notes_sliding_layout.setVisibility(View.VISIBLE);
                    helpSlide = -1;
                }

            }
        });
        // Toggles the tanpura grid, hiding help first. Each time the grid is expanded, the adapter
        // is rebuilt from a fresh list. The arrow turns 180 degrees while open and back to 0 when
        // closed. Panel states other than collapsed or expanded are ignored.
        rl_tanpura_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notes_sliding_layout.setVisibility(View.VISIBLE);
                mhelpLayout.setVisibility(View.GONE);

                if (notes_sliding_layout.getPanelState() == PanelState.COLLAPSED) {
                    notes_sliding_layout.setPanelState(PanelState.EXPANDED);
                    mhelpLayout.setPanelState(PanelState.COLLAPSED);
                    dropdownMenu.setRotation(180);
                    try {
                        ArrayList<Tanpura> arraylist = NoteMapper.getTanpuraFrequencyList();
                        tanpuraAdapter = new TanpuraAdapter(Octaveboard.this,
                                arraylist);
                        listview.setAdapter(tanpuraAdapter);
                    } catch (IllegalStateException e) {
                        Log.e("devuser", "", e);
                    }
                } else if (notes_sliding_layout.getPanelState() == PanelState.EXPANDED) {
                    notes_sliding_layout.setPanelState(PanelState.COLLAPSED);
                    dropdownMenu.setRotation(0);

                }

            }
        });
        // Tapping the background closes an open tanpura panel; the help panel is not touched here.
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (notes_sliding_layout.getPanelState() == PanelState.EXPANDED) {
                    notes_sliding_layout.setPanelState(PanelState.COLLAPSED);
                    dropdownMenu.setRotation(0);
                }

            }
        });
        // Tapping the help panel closes it. helpSlide is reset so the next tap on mainHelp opens
        // help again instead of closing it.
        mhelpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mhelpLayout.setOverlayed(true);
                mhelpLayout.setPanelState(PanelState.COLLAPSED);
                mhelpLayout.setVisibility(View.GONE);
                notes_sliding_layout.setVisibility(View.VISIBLE);
                helpSlide = -1;
            }
        });
        // Closes help like the panel click above, except that it turns the panel overlay off
        // instead of on.
        helpDragView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Clicked Layout123", Toast.LENGTH_SHORT).show();
                mhelpLayout.setOverlayed(false);
                mhelpLayout.setPanelState(PanelState.COLLAPSED);
                mhelpLayout.setVisibility(View.GONE);
                notes_sliding_layout.setVisibility(View.VISIBLE);
                helpSlide = -1;
            }
        });


        tanpuraSong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When audioPlayer is null, the play branch is skipped and the else branch only
                // resets the icon, because stopAudio ignores a null player.
                if (!songFile.equals("")) {
                    if (audioPlayer != null && !audioPlayer.isPlaying()) {
                        audioPlayer = getAudioPlayer(songFile);
                        audioPlayer.play();
                        tanpuraSong.setImageResource(R.drawable.ic_tab_stop);
                        AnalyticsTracker.getInstance().logTanpuraPlay(songFile);
                    } else {
                        tanpuraSong.setImageResource(R.drawable.ic_tab_music);
                        stopAudio();
                        AnalyticsTracker.getInstance().logTanpuraStop(songFile);
                    }
                } else if (songFile.equals("")) {
                    Toast.makeText(
                            getApplicationContext(),
                            "Choose One Tanpura",
                            Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            "Please plugin headphone for better experience",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * getDimension returns pixels as a float, and the cast drops the fraction. The pager is then
     * built on page 1.
     */
    private void measureResoultions() {

        gap = (int) getResources().getDimension(R.dimen.dashboard_padding);
        setSaptakAdapter(1);

    }

    /**
     * Builds a new adapter from the current tanpuras each time, so choosing another tanpura
     * rebuilds all octave pages. Turning clipping off lets pages draw outside the pager's bounds,
     * and the margin between them is gap.
     */
    private void setSaptakAdapter(int index) {
        pager.setClipChildren(false);
        saptakAdapter = new OctavePagerAdapter(notes_sliding_layout,
                Octaveboard.this, tanpuras);
        pager.setAdapter(saptakAdapter);
        pager.setPageMargin(gap);
        // Keeping three offscreen pages holds all octave pages in memory while paging.
        pager.setOffscreenPageLimit(3);
        pager.setCurrentItem(index);

    }

    private void stopAudio() {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // While help is open, back closes help through the mainHelp toggle instead of leaving the
        // screen. Otherwise playback is stopped before the activity closes.
        if (helpSlide == 1) {
            mainHelp.performClick();
        } else {
            stopAudio();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the drone so it does not keep playing after the screen is destroyed.
        stopAudio();

        super.onDestroy();
    }

    @Override
    protected void onPermissionGranted() {

    }


    public void optionsmenu() {

        // The menu is anchored to the options view.
        PopupMenu popupMenu = new PopupMenu(this, options);
        popupMenu.getMenuInflater().inflate(R.menu.logout_options_menu,
                popupMenu.getMenu());
        popupMenu
                .setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Logout clears every preference, then writes back only the app version
                        // and the user name saved above. It then opens the login screen and
                        // finishes this one. Every item, matched or not, is reported as handled.
                        if (item.getItemId() == R.id.logout_menu_item) {
                            // Keep the user name across the preference reset
                            String username = PrefsStore.getString("PREF_USERNAME", "");
                            PrefsStore.clearPreferences();
                            PrefsStore.putInt("APP_VERSION", 20);
                            PrefsStore.putString("PREF_USERNAME", username);

                            startActivity(new Intent(Octaveboard.this,
                                    LoginActivity.class));
                            finish();
                        } else if (item.getItemId() == R.id.delete_account) {
                            deleteAccount();
                        }
                        return true;
                    }
                });

        popupMenu.show();
    }


    /**
     * Makes the given tanpura current, updates the label and rebuilds the octave pages on page 1.
     * A drone that is playing is stopped and restarted with the new file. Otherwise only the icon
     * is reset to play.
     */
    public void prepareMediaPlayer(Tanpura tanpura) throws IllegalArgumentException, IllegalStateException, IOException {
        dropdownValue.setText(tanpura.getName());
        tanpuras = tanpura;
        songFile = tanpuras.getFile();
        songName = tanpuras.getName();
        setSaptakAdapter(1);
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            stopAudio();
            audioPlayer = getAudioPlayer(songFile);
            audioPlayer.play();
            tanpuraSong.setImageResource(R.drawable.ic_tab_stop);
        } else
            tanpuraSong.setImageResource(R.drawable.ic_tab_music);
    }


    /**
     * Rebuilds the octave pages for the tanpura already selected, and restarts the drone only if
     * it is playing. Any exception is printed rather than passed to the caller.
     */
    public void prepareMediaPlayer() {
        try {
            temp = 1;
            setSaptakAdapter(1);
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                stopAudio();
                audioPlayer = getAudioPlayer(songFile);
                audioPlayer.play();
                tanpuraSong.setImageResource(R.drawable.ic_tab_stop);
            } else
                tanpuraSong.setImageResource(R.drawable.ic_tab_music);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On coming back from being stopped, the pager and any playing drone are refreshed for the
        // current tanpura.
        prepareMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics as "Home" on every resume, including the first.
        AnalyticsTracker.getInstance().setCurrentScreen(this, "Home");
    }

}
