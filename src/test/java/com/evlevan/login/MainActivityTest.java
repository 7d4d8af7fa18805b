/*
 * Checks the splash screen: it hands over to login after about three seconds, and a denied or
 * empty permission result neither repeats the splash's start-up work, measured by the count of
 * queued upload jobs, nor skips the dialog explaining the permissions.
 */
package com.evlevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.work.WorkManager;

import com.telvovex.dynomoodb.UploadScoreWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashOpensLoginAfterThreeSeconds() throws Exception {
        try (Device device = new Device().launch()) {
            // 2900 ms is still on the splash; 200 ms more crosses the three-second mark.
            device.waitMs(2900);
            assertEquals(MainActivity.class, device.activity().getClass());
            device.waitMs(200);
            assertEquals(LoginActivity.class, device.activity().getClass());
        }
    }

    @Test
    public void aDeniedOrInterruptedPermissionRequestDoesNotStartTheSplashAgain() throws Exception {
        try (Device device = new Device().launch()) {
            MainActivity splash = (MainActivity) device.activity();
            WorkManager work = WorkManager.getInstance(splash);
            // Upload jobs queued so far, the baseline for showing that permission results queue no
            // more.
            int uploads = work.getWorkInfosByTag(UploadScoreWorker.class.getName()).get().size();
            splash.onRequestPermissionsResult(301, new String[]{Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_DENIED});
            // An empty result, as an interrupted request delivers, is sent as well.
            splash.onRequestPermissionsResult(301, new String[0], new int[0]);
            assertEquals(uploads, work.getWorkInfosByTag(UploadScoreWorker.class.getName()).get().size());
            assertTrue(device.screen().contains("Recording needs the microphone and storage permissions."));
        }
    }
}
