/*
 * Exercises the result screen reached after practice takes, using PracticeSessionTest helpers to
 * feed synthetic voice pitches. afterFiveTakes builds a history of five takes. The first test
 * checks that the list keeps four scores and shows their grade, and that recycled row views are
 * reset. It then checks that going back reopens practice with a drawn chart. The second test opens
 * help and the note picker after a single take.
 */
package com.evlevan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evlevan.home.PracticeSession;
import com.evlevan.home.PracticeSessionTest;
import com.telvovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class PracticeResultTest {

    /**
     * Returns the device on the result screen of the last take. Every take after the first starts
     * with back, because a take ends on PracticeResult and the next one must begin from the
     * practice screen.
     */
    private static Device afterFiveTakes() throws Exception {
        Device device = PracticeSessionTest.practisingPa();
        // Four takes at 150 Hz and a final one at 164.81 Hz. With five takes and four rows kept,
        // row 0 is expected to hold accuracy 100.
        double[] voices = {150, 150, 150, 150, 164.81};
        for (double hz : voices) {
            if (device.activity() instanceof PracticeResult) {
                device.back();
            }
            PracticeSessionTest.take(device, hz, 8000);
            device.waitFor(() -> device.activity() instanceof PracticeResult, 3000);
        }
        return device;
    }

    @Test
    public void showsTheNotesFourNewestScoresAndTheGradeThenBackReopensPractice() throws Exception {
        try (Device device = afterFiveTakes()) {
            PracticeResult result = (PracticeResult) device.activity();
            // Five takes but four rows, so one take is left out of the list.
            assertEquals(4, result.resultData.size());
            assertEquals("100", result.resultData.get(0).getAccuracy());
            assertEquals(4, result.colorCode);
            assertEquals("Excellent", ((android.widget.TextView) result.findViewById(R.id.isResult)).getText().toString());
            // A row view reused further down keeps neither row 0's marker nor row 1's dimming.
            ListView list = result.findViewById(R.id.scoreList);
            // Row 0 is built fresh. Its view is then passed back as convertView for row 1, and row
            // 1's view for row 2, the way a scrolling ListView hands rows over.
            View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
            assertNull(row.findViewById(R.id.slno).getBackground());
            assertEquals(1f, list.getAdapter().getView(2, row, list).findViewById(R.id.resultViews).getAlpha(), 0.001);
            device.back();
            assertEquals(PracticeSession.class, device.activity().getClass());
            // The practice screen must be reopened with the intent extra resultScreen set to 1.
            assertEquals(1, device.activity().getIntent().getIntExtra("resultScreen", 0));
            ViewGroup graph = device.activity().findViewById(R.id.removeGraphView);
            // The chart is the last child of removeGraphView, and it must hold a real bitmap.
            ImageView chart = (ImageView) graph.getChildAt(graph.getChildCount() - 1);
            assertNotNull(((BitmapDrawable) chart.getDrawable()).getBitmap());
        }
    }

    @Test
    public void helpAndTheNotePickerOpenOnTheResultScreen() throws Exception {
        try (Device device = PracticeSessionTest.practisingPa()) {
            // A single take is enough to reach the result screen.
            PracticeSessionTest.take(device, 164.81, 8000);
            device.waitFor(() -> device.activity() instanceof PracticeResult, 3000);
            PracticeResult result = (PracticeResult) device.activity();
            device.tap("mainHelp");
            // The short waits let the help pager and the note picker finish opening before they
            // are read or tapped.
            device.waitMs(400);
            assertEquals(2, result.helppager.getAdapter().getCount());
            assertTrue(device.screen().contains("Your recent takes of this note"));
            device.back();
            device.tap("abcd");
            device.waitMs(600);
            // Choosing Sa must open a new PracticeSession whose freq extra is "110".
            device.tap("Sa");
            assertEquals(PracticeSession.class, device.activity().getClass());
            assertEquals("110", device.activity().getIntent().getStringExtra("freq"));
        }
    }
}
