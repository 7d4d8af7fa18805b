/*
 * Walks the microphone permission paths on the practice screen and on the login screen. A denial
 * with no rationale is counted in PrefsStore under audioRecordSettings, and the next start then
 * offers the app's settings page. A denial while the rationale flag is set asks again instead of
 * counting. Each practice test starts with the grant withdrawn through the application shadow, the
 * rationale answer is set on the package manager shadow, and launched outside intents are read
 * from device.outside, newest last.
 */
package com.evlevan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.evlevan.PermissionUtil;
import com.evlevan.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.PrefsStore;
import host.Device;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    /**
     * Arguments fed to onRequestPermissionsResult to stand for the user refusing the microphone.
     */
    private static final String[] MIC = {Manifest.permission.RECORD_AUDIO};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};

    /**
     * Practice opened on Pa, then the recording grant withdrawn, so START has to ask for it.
     */
    private static Device practiceWithoutTheMicrophone() throws Exception {
        Device device = PracticeSessionTest.practisingPa();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        return device;
    }

    @Test
    public void aPermanentDenialIsCountedAndThenStartOffersTheSettings() throws Exception {
        try (Device device = practiceWithoutTheMicrophone()) {
            PracticeSession practice = (PracticeSession) device.activity();
            device.tap("startLayout");
            // START requests the permission with code 226, and the test then feeds the denial back
            // by hand with the same code.
            assertEquals(226, shadowOf(practice).getLastRequestedPermission().requestCode);
            practice.onRequestPermissionsResult(226, MIC, DENIED);
            // With no rationale flag set, the denial counts as permanent and takes the counter
            // from 0 to 1.
            assertEquals(1, PrefsStore.getInt("audioRecordSettings", 0));
            device.tap("startLayout");
            // The second start sees the count and shows the settings prompt instead of requesting
            // again.
            assertTrue(device.screen().contains("Allow it in the app's settings to practise."));
            device.tap("Settings");
            // Settings launches the app-details settings screen and sets the flag recording that
            // the settings page was called.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, device.outside.get(device.outside.size() - 1).getAction());
            assertTrue(PermissionUtil.INSTANCE.isAppSettingsCalled());
            device.tap("startLayout");
            // Cancelling the same prompt finishes the practice screen.
            device.tap("Cancel");
            assertTrue(practice.isFinishing());
        }
    }

    @Test
    public void theRationaleAsksAgain() throws Exception {
        try (Device device = practiceWithoutTheMicrophone()) {
            PracticeSession practice = (PracticeSession) device.activity();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
            device.tap("startLayout");
            assertTrue(device.screen().contains("The microphone is needed to hear you sing."));
            // While the rationale shows, no request has been made yet; only tapping OK sends it.
            assertEquals(null, shadowOf(practice).getLastRequestedPermission());
            device.tap("OK");
            assertEquals(226, shadowOf(practice).getLastRequestedPermission().requestCode);
            practice.onRequestPermissionsResult(226, MIC, DENIED);
            // A denial while the rationale flag is set leaves the counter at 0.
            assertEquals(0, PrefsStore.getInt("audioRecordSettings", 0));
        }
    }

    @Test
    public void theBaseScreensDialogsAskAgainOrOpenTheSettings() throws Exception {
        try (Device device = new Device().launch()) {
            // Waits past the three-second splash so the login screen is current.
            device.waitMs(3500);
            LoginActivity login = (LoginActivity) device.activity();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
            // With the rationale flag set, a denial for code 301 offers Retry, and Retry requests
            // three permissions in one go.
            login.onRequestPermissionsResult(301, MIC, DENIED);
            assertTrue(device.screen().contains("Recording needs the microphone and storage permissions."));
            device.tap("Retry");
            assertEquals(3, shadowOf(login).getLastRequestedPermission().requestedPermissions.length);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
            // Once the rationale flag is cleared, the same denial offers the settings page
            // instead.
            login.onRequestPermissionsResult(301, MIC, DENIED);
            assertTrue(device.screen().contains("Allow it in the app's settings."));
            device.tap("Settings");
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, device.outside.get(device.outside.size() - 1).getAction());
        }
    }
}
