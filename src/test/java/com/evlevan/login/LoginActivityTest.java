/*
 * Covers signing in and out through the Users helpers: the session values kept in PrefsStore, the
 * toasts for blank fields and a wrong password, the wipe of local scores when a different account
 * signs in, and the start-up route for a user who is already signed in. Each test signs up first
 * and then logs out, so log-in starts from the login screen.
 */
package com.evlevan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevan.octave.Octaveboard;
import com.orm.SugarRecord;
import com.telvovex.dynomoodb.Sursadhanatable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.PrefsStore;
import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logInStoresTheSessionAndOpensHome() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Users.logOut(device);
            Users.logIn(device, "asha@example.com", "secret1");
            assertEquals(Octaveboard.class, device.activity().getClass());
            // Log-in stores name, email, user type and a non-empty session id, and leaves the
            // stored password empty.
            assertEquals("Asha", PrefsStore.getString("PREF_NAME", ""));
            assertEquals("asha@example.com", PrefsStore.getString("PREF_EMAIL", ""));
            assertEquals("Student", PrefsStore.getString("PREF_USERTYPE", ""));
            assertTrue(PrefsStore.getString("PREF_SESSION_ID", "").length() > 0);
            assertEquals("", PrefsStore.getString("PREF_PASSWORD", ""));
        }
    }

    @Test
    public void blankFieldsAndWrongPasswordKeepTheUserOut() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Users.logOut(device);
            // Tapping login with both fields empty shows the blank-field toast.
            device.tap("login_button");
            assertEquals("Username or Password cannot be blank", ShadowToast.getTextOfLatestToast());
            Users.logIn(device, "asha@example.com", "wrong1");
            // A wrong password keeps the login screen current and shows the invalid-credentials
            // toast.
            assertEquals(LoginActivity.class, device.activity().getClass());
            assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void anotherUserDropsTheLocalScoresOfTheFirst() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Users.logOut(device);
            Users.signedUp(device, "ravi@example.com", "secret2");
            Users.logOut(device);
            Users.logIn(device, "asha@example.com", "secret1");
            // A bare row saved while the first account is signed in.
            new Sursadhanatable().save();
            Users.logOut(device);
            Users.logIn(device, "asha@example.com", "secret1");
            // Logging in again as the same account keeps the row; signing in as the other account
            // clears it, so the count goes from 1 to 0.
            assertEquals(1, SugarRecord.count(Sursadhanatable.class));
            Users.logOut(device);
            Users.logIn(device, "ravi@example.com", "secret2");
            assertEquals(0, SugarRecord.count(Sursadhanatable.class));
        }
    }

    @Test
    public void aLoggedInUserStartsAtHomeAndLogOutKeepsTheName() throws Exception {
        // Closing one device and launching another keeps stored prefs, so the restart begins
        // signed in.
        Users.signedUp(new Device().launch(), "asha@example.com", "secret1").close();
        try (Device restarted = new Device().launch()) {
            // 3500 ms passes the three-second splash.
            restarted.waitMs(3500);
            assertEquals(Octaveboard.class, restarted.activity().getClass());
            Users.logOut(restarted);
            assertEquals(LoginActivity.class, restarted.activity().getClass());
            // After log-out the login field is prefilled with the last email used.
            assertTrue(restarted.screen().contains("[login_id] asha@example.com"));
        }
    }
}
