/*
 * Tests the home screen. It covers the three-page octave pager, which opens on the middle octave
 * and hides each arrow at its end. It covers the tanpura list, which relabels, saves its choice
 * and restarts the drone, then the drone's play and stop button and the two-page help pager.
 * Stored choices are read back by launching a fresh device, which keeps PrefsStore, so persistence
 * and an out-of-range stored index can be checked.
 */
package com.evlevan.octave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.telvovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.PrefsStore;
import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class OctaveboardTest {

    /**
     * Current activity cast to the home screen, looked up on each call.
     */
    private static Octaveboard home(Device device) {
        return (Octaveboard) device.activity();
    }

    private static TextView header(Device device) {
        // ViewPager keeps neighbouring pages as children, so this starts from the first child and
        // takes the last child that has a visible rectangle on screen.
        View page = home(device).pager.getChildAt(0);
        for (int i = 0; i < home(device).pager.getChildCount(); i++) {
            if (home(device).pager.getChildAt(i).getGlobalVisibleRect(new android.graphics.Rect())) {
                page = home(device).pager.getChildAt(i);
            }
        }
        return page.findViewById(R.id.note1_name);
    }

    @Test
    public void threeOctavePagesStartInTheMiddleAndTheArrowsStopAtTheEnds() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Octaveboard home = home(device);
            assertEquals(3, home.pager.getAdapter().getCount());
            assertEquals("Madhya Saptak (middle octave)", header(device).getText().toString());
            assertTrue(device.screen().contains("[topnote2_5] Ni (k)"));
            device.tap("next");
            // Lets the page scroll settle before the header is read.
            device.waitMs(500);
            assertEquals("Taar Saptak (upper octave)", header(device).getText().toString());
            // On the last page the next arrow is hidden.
            assertEquals(View.GONE, home.nextButton.getVisibility());
            device.tap("previous");
            device.tap("previous");
            device.waitMs(500);
            assertEquals("Mandra Saptak (lower octave)", header(device).getText().toString());
            // On the first page the previous arrow is hidden and next shows again.
            assertEquals(View.GONE, home.prevButton.getVisibility());
            assertEquals(View.VISIBLE, home.nextButton.getVisibility());
        }
    }

    @Test
    public void choosingATanpuraRelabelsRebuildsRestartsTheDroneAndHolds() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            device.tap("tanpuraSong");
            assertTrue(home(device).audioPlayer.isPlaying());
            device.tap("rl_tanpura_menu");
            device.waitMs(500);
            // The list holds 17 tanpuras, so valid indices run from 0 to 16.
            assertEquals(17, home(device).listview.getAdapter().getItemCount());
            device.tap("C3");
            // Picking C3 stores 3 under both index and currentTanpura, relabels the menu and
            // points songFile at tanpuras/C3.mp3 while the drone keeps playing.
            assertEquals(3, PrefsStore.getInt("index", -1));
            assertEquals(3, PrefsStore.getInt("currentTanpura", -1));
            assertEquals("C3", home(device).dropdownValue.getText().toString());
            assertEquals("tanpuras/C3.mp3", home(device).songFile);
            assertTrue(home(device).audioPlayer.isPlaying());
        }
        // A fresh launch restores the stored tanpura label and file.
        try (Device device = new Device().launch()) {
            device.waitMs(3500);
            assertEquals("C3", home(device).dropdownValue.getText().toString());
            assertEquals("tanpuras/C3.mp3", home(device).songFile);
        }
    }

    @Test
    public void aStoredTanpuraPastTheListClosesHomeWithoutACrash() throws Exception {
        Users.signedUp(new Device().launch(), "asha@example.com", "secret1").close();
        // 17 is one past the last entry; home then closes rather than crashing.
        PrefsStore.putInt("index", 17);
        try (Device device = new Device().launch()) {
            device.waitMs(3500);
            assertTrue(device.closed());
        }
    }

    @Test
    public void theDronePlaysLoopingStopsOnTheSecondTapAndWhenLeaving() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Octaveboard home = home(device);
            assertFalse(home.audioPlayer.isPlaying());
            // The first tap plays the drone and shows the stop icon; the second stops it and
            // restores the music icon.
            device.tap("tanpuraSong");
            assertTrue(home.audioPlayer.isPlaying());
            assertEquals(R.drawable.ic_tab_stop, shadowOf(home.tanpuraSong.getDrawable()).getCreatedFromResId());
            device.tap("tanpuraSong");
            assertFalse(home.audioPlayer.isPlaying());
            assertEquals(R.drawable.ic_tab_music, shadowOf(home.tanpuraSong.getDrawable()).getCreatedFromResId());
            device.tap("tanpuraSong");
            // Leaving home with back stops the drone.
            device.back();
            assertFalse(home.audioPlayer.isPlaying());
        }
    }

    @Test
    public void helpShowsTwoPagesAndClosesByButtonOrBack() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Octaveboard home = home(device);
            device.tap("mainHelp");
            device.waitMs(500);
            assertEquals(2, home.helppager.getAdapter().getCount());
            assertTrue(device.screen().contains("Tap a note to practise it."));
            // next1 moves to page 1, the last, where the help next arrow is hidden.
            device.tap("next1");
            device.waitMs(500);
            assertEquals(1, home.helppager.getCurrentItem());
            assertEquals(View.GONE, home.helpnextButton.getVisibility());
            assertTrue(device.screen().contains("Choose a tanpura from the list at the top"));
            // Help closes both when mainHelp is tapped again and on back, each resetting helpSlide
            // to -1, and back while help is open leaves home current.
            device.tap("mainHelp");
            assertEquals(-1, home.helpSlide);
            device.tap("mainHelp");
            device.back();
            assertEquals(-1, home.helpSlide);
            assertEquals(Octaveboard.class, device.activity().getClass());
        }
    }
}
