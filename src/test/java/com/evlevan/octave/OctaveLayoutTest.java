/*
 * Checks the note labels on the home octave layout. Each label's background reflects the grade of
 * the last result saved for its note. A note with no results opens practice with its frequency,
 * sound file and names in the intent, while a note with results opens a sheet listing them, with a
 * way on to practice. Results are written straight to the table with saveResult, and a log-out and
 * log-in rebuilds home so it reads them.
 */
package com.evlevan.octave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evlevan.home.PracticeSession;
import com.telvovex.R;
import com.telvovex.dynomoodb.Sursadhanatable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import constants.AppConstants;
import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class OctaveLayoutTest {

    /** A saved result of the middle octave of the first tanpura, as practice saves it. */
    static void saveResult(int note, String grade) {
        // Fields are set as strings, as the table keeps them; only note and grade vary between
        // calls.
        Sursadhanatable score = new Sursadhanatable();
        score.setOctave("1");
        score.setTanpura("0");
        score.setDivision("0");
        score.setNote(String.valueOf(note));
        score.setGrade(grade);
        score.setAccuracy("90");
        score.setStability("80");
        score.setDuration("6");
        score.setUploaded(false);
        score.save();
    }

    /**
     * Resource id the label's background drawable was created from, with the label found by its
     * view tag.
     */
    private static int background(Device device, String label) {
        return shadowOf(device.activity().getWindow().getDecorView().findViewWithTag(label).getBackground())
                .getCreatedFromResId();
    }

    private static Device homeWithResults() throws Exception {
        Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1");
        saveResult(2, "WEAK");
        saveResult(4, "OK");
        saveResult(5, "GOOD");
        saveResult(7, "AWESOME");
        // Logging the same account out and in again reloads home so the new rows are read.
        Users.logOut(device);
        Users.logIn(device, "asha@example.com", "secret1");
        return device;
    }

    @Test
    public void noteLabelsShowTheColourOfTheirLastGrade() throws Exception {
        try (Device device = homeWithResults()) {
            // Note 0, with no saved result, shows red; WEAK, OK, GOOD and AWESOME map to yellow,
            // blue, green and white.
            assertEquals(R.drawable.red_small_btn, background(device, "0"));
            assertEquals(R.drawable.yellow_small_btn, background(device, "2"));
            assertEquals(R.drawable.blue_small_btn, background(device, "4"));
            assertEquals(R.drawable.green_small_btn, background(device, "5"));
            assertEquals(R.drawable.white_small_btn, background(device, "7"));
        }
    }

    @Test
    public void aNoteNeverPractisedOpensPracticeWithItsDetails() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            device.tap("Ma (t)");
            assertEquals(PracticeSession.class, device.activity().getClass());
            Intent intent = device.activity().getIntent();
            // The intent carries the frequency as a string, 155, and the note's tag id, 6.
            assertEquals("155", intent.getStringExtra("freq"));
            assertEquals("D#3.mp3", intent.getStringExtra("noteFile"));
            assertEquals("Tivra Ma", intent.getStringExtra("hindustani"));
            assertEquals("Prati Madhyamam", intent.getStringExtra("karnatic"));
            assertEquals("Madhya Saptak (middle octave)", intent.getStringExtra("saptakHeader"));
            assertEquals("D:TA2:O1:N2", intent.getStringExtra("notesId"));
            assertEquals(6, intent.getIntExtra(AppConstants.NOTE_TAG_ID_KEY, -1));
        }
    }

    @Test
    public void aNoteWithResultsOpensTheResultSheet() throws Exception {
        try (Device device = homeWithResults()) {
            device.tap("Pa");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            ListView scores = ShadowDialog.getLatestDialog().findViewById(R.id.scoreList);
            // One saved result for Pa gives one row, and its AWESOME grade is shown as Excellent.
            assertEquals(1, scores.getAdapter().getCount());
            assertTrue(device.screen().contains("Excellent"));
            // CANCEL closes the sheet; PRACTICE from a reopened sheet goes on to practice with
            // freq 164.
            device.tap("CANCEL");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            device.tap("Pa");
            device.tap("PRACTICE");
            assertEquals(PracticeSession.class, device.activity().getClass());
            assertEquals("164", device.activity().getIntent().getStringExtra("freq"));
        }
    }
}
