/*
 * Exercises the practice screen end to end on a simulated device: the listen button, the
 * take-length menu, the countdown, singing a synthetic pitch, scoring, saving to the Sugar table
 * and queuing uploads, plus the note picker and the help pager. practisingPa and take are shared
 * helpers that PermissionFlowTest also uses to reach a ready practice screen. Timing matters
 * throughout: the countdown runs about three seconds after START, and the tests wait in device
 * time so that the voice lands inside the take.
 */
package com.evlevan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.evlevan.result.PracticeResult;
import com.orm.SugarRecord;
import com.telvovex.dynomoodb.Sursadhanatable;
import com.telvovex.dynomoodb.UploadScoreWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import constants.AppConstants;
import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class PracticeSessionTest {
    /**
     * Frequency sung for Pa; the score and hint checks are measured against it.
     */
    public static final double PA = 164.81;

    /** Home, then the middle octave's Pa (164 Hz) of the first tanpura. */
    public static Device practisingPa() throws Exception {
        // Signing up lands on home, and tapping the Pa label opens practice on that note.
        Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1");
        device.tap("Pa");
        return device;
    }

    /** START, the 3-2-1 countdown, then the given voice; returns the practice screen. */
    public static PracticeSession take(Device device, double hz, long ms) {
        PracticeSession practice = (PracticeSession) device.activity();
        device.tap("startLayout");
        // 3200 ms covers the three-second countdown with a small margin, so the voice starts
        // inside the take.
        device.waitMs(3200);
        device.sing(hz, ms);
        return practice;
    }

    /**
     * Most recently saved score, taken as the last row of listAll; with no rows saved, get throws.
     */
    static Sursadhanatable lastScore() {
        List<Sursadhanatable> all = SugarRecord.listAll(Sursadhanatable.class);
        return all.get(all.size() - 1);
    }

    @Test
    public void listenPlaysTheNoteOnceAndTogglesItsLabel() throws Exception {
        MediaPlayer[] created = new MediaPlayer[1];
        // Captures the player the screen creates, so the test can check that it plays once and
        // does not loop.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        try (Device device = practisingPa()) {
            PracticeSession practice = (PracticeSession) device.activity();
            device.tap("listenLayout");
            // The first tap flips the label to GOT IT; the second turns it back to LISTEN.
            assertEquals("GOT IT", practice.listenTxt.getText().toString());
            assertTrue(created[0].isPlaying());
            assertFalse(created[0].isLooping());
            device.tap("listenLayout");
            assertEquals("LISTEN", practice.listenTxt.getText().toString());
        }
    }

    @Test
    public void theLengthMenuSetsTheTakeAndTheChartWidth() throws Exception {
        try (Device device = practisingPa()) {
            PracticeSession practice = (PracticeSession) device.activity();
            device.tap("timeMenu");
            // The menu shows a 40 s entry before a length is chosen.
            assertTrue(device.screen().contains("[timeItemText] 40 s"));
            device.tap("20 s");
            // Choosing 20 s sets xTime to 20 and the chart width to 200, ten chart units per
            // second.
            assertEquals(20, practice.xTime);
            assertEquals(200, practice.graphxvalue);
            assertEquals("20s", practice.dropDownValue.getText().toString());
        }
    }

    @Test
    public void aSteadyTakeOnTheNoteIsScoredSavedScheduledAndShown() throws Exception {
        try (Device device = practisingPa()) {
            PracticeSession practice = (PracticeSession) device.activity();
            device.tap("startLayout");
            // Each countdown digit is highlighted at alpha 0.8 in turn: 3 at once, 2 a second
            // later.
            assertEquals(0.8f, practice.txtLabel3.getAlpha(), 0.01);
            device.waitMs(1000);
            assertEquals(0.8f, practice.txtLabel2.getAlpha(), 0.01);
            // The remaining 2200 ms ends the countdown, then eight seconds sung on Pa fill the
            // take.
            device.waitMs(2200);
            device.sing(PA, 8000);
            device.waitFor(() -> device.activity() instanceof PracticeResult, 3000);
            assertEquals(PracticeResult.class, device.activity().getClass());
            Sursadhanatable score = lastScore();
            // A steady take on the note grades AWESOME and is saved not yet uploaded, with octave
            // 1, note 7 and tanpura 0; note 7 also arrives as the NOTE_TAG_ID extra on the result
            // screen.
            assertEquals("AWESOME", score.getGrade());
            assertEquals(Boolean.FALSE, score.getUploaded());
            assertEquals("1", score.getOctave());
            assertEquals("7", score.getNote());
            assertEquals("0", score.getTanpura());
            assertEquals(7, device.activity().getIntent().getIntExtra(AppConstants.NOTE_TAG_ID_KEY, -1));
            List<WorkInfo> uploads = WorkManager.getInstance(device.activity())
                    .getWorkInfosByTag(UploadScoreWorker.class.getName()).get();
            // Upload jobs are tagged with the worker's class name, and at least two are queued.
            assertTrue(uploads.size() >= 2);
        }
    }

    @Test
    public void singingOffTheBandHintsAndScoresLow() throws Exception {
        try (Device device = practisingPa()) {
            // Sharp past the band that scoring keeps, so the hint shows but no scored second can
            // mix sharp readings with flat ones and average near the note, however late they come.
            PracticeSession practice = take(device, PA + 40, 1000);
            assertEquals("Lower your pitch", practice.graphFeedbackTxt.getText().toString());
            // Checked early: the take buckets readings by the real clock, which outruns the device's
            // on a loaded machine and can end the take before 2 s of the device's time.
            device.sing(PA - 15, 500);
            assertEquals("Increase your pitch", practice.graphFeedbackTxt.getText().toString());
            device.sing(PA - 15, 6500);
            device.waitFor(() -> device.activity() instanceof PracticeResult, 3000);
            // However the readings fall into seconds, the accuracy stays at or below 10.
            assertTrue(Integer.parseInt(lastScore().getAccuracy()) <= 10);
        }
    }

    @Test
    public void underTwoSecondsOfVoiceGivesTheErrorAndNoScore() throws Exception {
        try (Device device = practisingPa()) {
            // Moves device time to the next whole second before START, so the timing of the short
            // take does not depend on where in a second the test began.
            device.waitMs(1000 - ShadowSystem.currentTimeMillis() % 1000);
            device.tap("startLayout");
            device.waitMs(3100);
            device.sing(PA, 200);
            // Stopping after only 200 ms of voice shows the error toast, saves no score and stays
            // on practice.
            device.tap("startLayout");
            device.waitMs(500);
            assertEquals(AppConstants.ERROR_TOAST_MESSAGE, ShadowToast.getTextOfLatestToast());
            assertEquals(0, SugarRecord.count(Sursadhanatable.class));
            assertEquals(PracticeSession.class, device.activity().getClass());
        }
    }

    @Test
    public void backDuringTheCountdownEndsTheTakeAndReleasesThePlayer() throws Exception {
        try (Device device = practisingPa()) {
            PracticeSession practice = (PracticeSession) device.activity();
            device.tap("startLayout");
            device.waitMs(1500);
            // Back during the countdown resets clockTime to 0 and leaves the player in the END
            // state.
            device.back();
            device.waitMs(5000);
            assertEquals(0, practice.clockTime);
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(practice.mediaplayer).getState());
        }
    }

    @Test
    public void theNotePickerRestartsPracticeOnTheTappedNote() throws Exception {
        try (Device device = practisingPa()) {
            device.tap("selectVbtn");
            device.waitMs(600);
            // The picker lists the middle octave; tapping Sa reopens practice with freq 110.
            assertTrue(device.screen().contains("Madhya Saptak (middle octave)"));
            device.tap("Sa");
            assertEquals("110", device.activity().getIntent().getStringExtra("freq"));
            // The label keeps its trailing space.
            assertEquals("Sa (Hindustani) ", ((PracticeSession) device.activity()).shadajHindustani.getText().toString());
        }
    }

    @Test
    public void helpHasFivePagesWithArrows() throws Exception {
        try (Device device = practisingPa()) {
            PracticeSession practice = (PracticeSession) device.activity();
            device.tap("mainHelp");
            assertEquals(5, practice.helppager.getAdapter().getCount());
            // Four taps of next move from page 0 to the last page, 4, where the next arrow is
            // hidden.
            for (int i = 0; i < 4; i++) {
                device.tap("helpnextButton");
                device.waitMs(400);
            }
            assertEquals(4, practice.helppager.getCurrentItem());
            assertTrue(device.screen().contains("Tap the note at the top"));
            assertEquals(android.view.View.GONE, practice.helpnextButton.getVisibility());
            // Back closes help, setting helpSlide to -1, while the practice activity stays open.
            device.back();
            assertEquals(-1, practice.helpSlide);
            assertNotNull(device.activity());
        }
    }
}
