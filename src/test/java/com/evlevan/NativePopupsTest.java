/*
 * Drives the NativePopups helpers against a real Robolectric activity and reads back the dialogs
 * they show. It checks which button slots are visible, their labels, the title, and whether a
 * click reaches the caller's listener. One counting listener is passed to every dialog, so each
 * click adds one to a running total. It also covers the cases where nothing is shown: no context,
 * and an activity that is already finishing.
 */
package com.evlevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativePopupsTest {

    /**
     * Returns the label of a visible button and null for a hidden one, so asserts can tell used
     * slots from unused ones.
     */
    private static String button(AlertDialog dialog, int which) {
        return dialog.getButton(which).getVisibility() == android.view.View.VISIBLE ? dialog.getButton(which).getText().toString() : null;
    }

    @Test
    public void dialogsShowTheButtonsTheirCallersPass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicks = {0};
        DialogInterface.OnClickListener count = (d, w) -> clicks[0]++;

        AlertDialog ok = NativePopups.showAndReturnDialog(activity, false, "Saved", count);
        assertTrue(ok.isShowing());
        assertEquals("OK", button(ok, AlertDialog.BUTTON_POSITIVE));
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through the main looper, so the queue is drained
        // before the count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
        // With true as the second argument and a null listener there is no positive button; with a
        // null activity nothing is shown and null comes back.
        assertNull(button(NativePopups.showAndReturnDialog(activity, true, "No buttons", null), AlertDialog.BUTTON_POSITIVE));
        assertNull(NativePopups.showAndReturnDialog(null, true, "No context", count));

        // Without a cancel listener a single button appears, labelled OK, in the negative slot,
        // and clicking it reaches the listener and takes the total to 2.
        NativePopups.showOkCancelDialog(activity, "Sure?", count, null);
        AlertDialog okCancel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("OK", button(okCancel, AlertDialog.BUTTON_NEGATIVE));
        assertNull(button(okCancel, AlertDialog.BUTTON_POSITIVE));
        okCancel.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, clicks[0]);
        // Passing both listeners adds Cancel in the positive slot.
        NativePopups.showOkCancelDialog(activity, "Sure?", count, count);
        assertEquals("Cancel", button((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE));
        NativePopups.showDialog(activity, "Leave?", "Title", "Stay", count, count);
        AlertDialog titled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Title", shadowOf(titled).getTitle().toString());
        assertEquals("Stay", button(titled, AlertDialog.BUTTON_NEGATIVE));
        assertNull(button(titled, AlertDialog.BUTTON_POSITIVE));

        NativePopups.showGenericAlertDialogWithEvent(activity, "Title", "Message", false);
        assertNull(button((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE));

        // After finish() the activity is finishing, and showDialog must add nothing to the list of
        // shown dialogs.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.finish();
        NativePopups.showDialog(activity, "Gone", count);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
