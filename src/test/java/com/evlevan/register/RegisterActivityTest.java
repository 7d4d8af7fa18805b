/*
 * Checks sign-up under Robolectric. A successful sign-up must land on Octaveboard and leave the
 * email and a non-empty session id in PrefsStore. The second test feeds the sign-up form input
 * that each check in turn must refuse, ending with a duplicate address that the backend rejects.
 */
package com.evlevan.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evlevan.octave.Octaveboard;
import com.telvovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.PrefsStore;
import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void signUpStoresTheSessionAndGoesOnThroughLogin() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            assertEquals(Octaveboard.class, device.activity().getClass());
            // The stored username is the email typed at sign-up. For the session id only its
            // presence is checked, not its content.
            assertEquals("asha@example.com", PrefsStore.getString("PREF_USERNAME", ""));
            assertTrue(PrefsStore.getString("PREF_SESSION_ID", "").length() > 0);
        }
    }

    @Test
    public void badInputIsRefusedBeforeAndByTheBackend() throws Exception {
        // The account is created first so that the final, well-formed request hits an existing
        // address. Logging out returns to the login screen, where signupblock opens the form.
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Users.logOut(device);
            device.tap("signupblock");
            // Each later tap changes one field from the previous try, so each toast isolates one
            // rule: empty fields, email form, password length, network, then duplicate.
            device.tap("register_button");
            assertEquals("These fields cannot be empty", ShadowToast.getTextOfLatestToast());
            device.type("register_last_name", "Asha");
            device.type("register_email", "asha@");
            device.type("register_password", "secret1");
            device.tap("register_button");
            assertEquals("Enter valid email id", ShadowToast.getTextOfLatestToast());
            device.type("register_email", "asha@example.com");
            device.type("register_password", "abcd");
            device.tap("register_button");
            assertEquals("Password should be atleast 4 characters long", ShadowToast.getTextOfLatestToast());
            device.type("register_password", "secret1");
            device.network(false);
            device.tap("register_button");
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            // An offline refusal must leave the spinner GONE, not merely invisible.
            assertEquals(View.GONE, device.activity().findViewById(R.id.spinner).getVisibility());
            device.network(true);
            device.tap("register_button");
            // The duplicate check happens on the backend, which answers only after a request. The
            // test therefore polls up to 5 s for the toast before comparing its full text.
            device.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("exists"), 5000);
            assertEquals("An account with this email already exists", ShadowToast.getTextOfLatestToast());
            assertEquals(RegisterActivity.class, device.activity().getClass());
        }
    }
}
