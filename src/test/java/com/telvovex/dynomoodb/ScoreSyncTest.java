/*
 * Checks that practice scores saved locally as Sursadhanatable rows through SugarRecord reach the
 * DynamoDB table SMATelvoVexAppData and come back on login. Helpers make a logged-in Student,
 * insert pending rows, read the table for one user and test whether every local row is flagged
 * uploaded. The tests cover upload after a take, waiting offline, no upload for a Teacher, a
 * filtered download that colours the note key, the two intent services, and a scan error.
 */
package com.telvovex.dynomoodb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.ScanRequest;
import com.amazonaws.services.dynamodbv2.model.ScanResult;
import com.evlevan.home.PracticeSessionTest;
import com.evlevan.result.PracticeResult;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.orm.SugarRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import app.core.PrefsStore;
import app.sync.DynamoClientProvider;
import app.sync.DynamoSyncManager;
import app.sync.WorkScheduler;
import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class ScoreSyncTest {

    /** The table's items of one user, as DynamoDB holds them. */
    private static List<Map<String, AttributeValue>> items(Device device, String user) {
        // The whole table is scanned and filtered on user_id in Java. Each test uses a fresh
        // random user, so items left by other tests never match.
        return new DynamoClientProvider(device.activity()).getClient()
                .scan(new ScanRequest("SMATelvoVexAppData")).getItems().stream()
                .filter(item -> user.equals(item.get("user_id").getS())).collect(Collectors.toList());
    }

    private static String newUser() {
        return UUID.randomUUID() + "@example.com";
    }

    /** A Student logged in through the app (signing up stores no user type). */
    private static Device student(String email) throws Exception {
        // Logs out and back in because the backend's login reply carries usertype Student, which
        // the score upload depends on.
        Device device = Users.signedUp(new Device().launch(), email, "secret1");
        Users.logOut(device);
        Users.logIn(device, email, "secret1");
        return device;
    }

    /**
     * Saves a local score for note 7 in octave 1 with the given grade, flagged as not uploaded
     * yet.
     */
    private static Sursadhanatable pending(String user, String grade) {
        Sursadhanatable score = new Sursadhanatable();
        score.setTimestamp(String.valueOf(System.nanoTime()));
        score.setUser_id(user);
        score.setOctave("1");
        score.setTanpura("0");
        score.setDivision("0");
        score.setNote("7");
        score.setGrade(grade);
        score.setUploaded(false);
        score.save();
        return score;
    }

    private static boolean uploaded() {
        // Boolean.TRUE.equals treats a null uploaded flag as not uploaded. With no rows at all,
        // allMatch gives true.
        return SugarRecord.listAll(Sursadhanatable.class).stream().allMatch(s -> Boolean.TRUE.equals(s.getUploaded()));
    }

    @Test
    public void aStudentsPracticeScoreGoesUpAndIsMarkedUploaded() throws Exception {
        String user = newUser();
        try (Device device = student(user)) {
            device.tap("Pa");
            PracticeSessionTest.take(device, PracticeSessionTest.PA, 8000);
            device.waitFor(() -> device.activity() instanceof PracticeResult, 3000);
            // The upload runs in the background, so the test polls up to 10 s until every local
            // row is flagged, then reads the table.
            assertTrue(device.waitFor(ScoreSyncTest::uploaded, 10000));
            List<Map<String, AttributeValue>> items = items(device, user);
            // Exactly one item, so the score is not stored twice.
            assertEquals(1, items.size());
            assertEquals("AWESOME", items.get(0).get("grade").getS());
        }
    }

    @Test
    public void offlineScoresWaitForTheNetworkAndOthersThanStudentsUploadNothing() throws Exception {
        String user = newUser();
        try (Device device = student(user)) {
            // The network goes off before the row is saved and the upload scheduled, so the work
            // must wait. After 1.5 s the table still holds nothing for this user.
            device.network(false);
            pending(user, "GOOD");
            WorkScheduler.scheduleScoreUpload(device.activity());
            device.waitMs(1500);
            assertTrue(items(device, user).isEmpty());
            // Turning the network back on must let the waiting work run without scheduling it
            // again.
            device.network(true);
            assertTrue(device.waitFor(ScoreSyncTest::uploaded, 10000));
            assertEquals(1, items(device, user).size());

            // With the user type set to Teacher, a new pending row and a fresh schedule must add
            // no item within 2 s, so the count stays at the earlier 1.
            PrefsStore.putString("PREF_USERTYPE", "Teacher");
            pending(user, "OK");
            WorkScheduler.scheduleScoreUpload(device.activity());
            device.waitMs(2000);
            assertEquals(1, items(device, user).size());
        }
    }

    @Test
    public void logInDownloadsOnlyThatUsersScoresAndTheyColourHome() throws Exception {
        String user = newUser(), other = newUser();
        try (Device device = student(user)) {
            // Two scores are uploaded straight through DynamoSyncManager, one for this user and
            // one for another. The local table is then emptied, so only a download can refill it.
            DynamoSyncManager sync = new DynamoSyncManager(new DynamoClientProvider(device.activity()));
            sync.uploadScore(pending(user, "AWESOME"));
            sync.uploadScore(pending(other, "WEAK"));
            SugarRecord.deleteAll(Sursadhanatable.class);
            Users.logOut(device);
            Users.logIn(device, user, "secret1");
            // Logging in starts the download. The test waits for the first local row, then 500 ms
            // more so the work can finish and report SUCCEEDED.
            assertTrue(device.waitFor(() -> SugarRecord.count(Sursadhanatable.class) > 0, 10000));
            device.waitMs(500);
            // The work is looked up by a tag equal to GetScoreFromAWSServiceWorker's class name.
            List<WorkInfo> downloads = WorkManager.getInstance(device.activity())
                    .getWorkInfosByTag(GetScoreFromAWSServiceWorker.class.getName()).get();
            assertTrue(downloads.stream().anyMatch(w -> w.getState() == WorkInfo.State.SUCCEEDED));
            List<Sursadhanatable> local = SugarRecord.listAll(Sursadhanatable.class);
            // Only this user's row comes down, and it arrives already flagged uploaded.
            assertEquals(1, local.size());
            assertEquals(user, local.get(0).getUser_id());
            assertEquals(Boolean.TRUE, local.get(0).getUploaded());
            // After another login, the view tagged "7", the note saved by pending, must have the
            // white_small_btn background.
            Users.logOut(device);
            Users.logIn(device, user, "secret1");
            assertEquals(com.telvovex.R.drawable.white_small_btn, org.robolectric.Shadows.shadowOf(
                    device.activity().getWindow().getDecorView().findViewWithTag("7").getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void theIntentServicesUploadAndDownloadWhenStarted() throws Exception {
        String user = newUser();
        try (Device device = student(user)) {
            // Both services are run on the test thread through onHandleIntent, so their work is
            // done when the call returns and no polling is needed.
            pending(user, "GOOD");
            Robolectric.buildIntentService(UploadScoreService.class, new Intent()).create().get()
                    .onHandleIntent(new Intent());
            assertTrue(uploaded());
            assertEquals(1, items(device, user).size());
            // Emptying the local table means the count that follows can come only from the
            // download.
            SugarRecord.deleteAll(Sursadhanatable.class);
            Robolectric.buildIntentService(GetScoreFromAWSService.class, new Intent()).create().get()
                    .onHandleIntent(new Intent());
            assertEquals(1, SugarRecord.count(Sursadhanatable.class));
        }
    }

    @Test
    public void aServiceErrorFetchesNothing() throws Exception {
        try (Device device = new Device().launch()) {
            // A provider whose client throws AmazonServiceException on every scan without reaching
            // any server. The credentials only satisfy the constructor.
            DynamoClientProvider refusing = new DynamoClientProvider(device.activity()) {
                @Override
                public AmazonDynamoDBClient getClient() {
                    return new AmazonDynamoDBClient(new BasicAWSCredentials("local", "local")) {
                        @Override
                        public ScanResult scan(ScanRequest request) {
                            throw new AmazonServiceException("Requested resource not found");
                        }
                    };
                }
            };
            // fetchUserScores must answer such a service error with null instead of throwing.
            assertNull(new DynamoSyncManager(refusing).fetchUserScores("asha@example.com"));
        }
    }
}
