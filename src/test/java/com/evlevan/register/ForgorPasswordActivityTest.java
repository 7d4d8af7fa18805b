/*
 * Drives the password-reset screen on a simulated device under Robolectric. One test resets a
 * signed-up account and reads the new password from the backend's printed log line. It then checks
 * that the old password is refused and the new one reaches Octaveboard. The other test sends an
 * empty, a malformed, an offline and an unregistered address through the same submit button and
 * checks the toast each one gets.
 */
package com.evlevan.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evlevan.login.LoginActivity;
import com.evlevan.octave.Octaveboard;
import com.telvovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class ForgorPasswordActivityTest {

    @Test
    public void aResetSendsANewPasswordThatReplacesTheOld() throws Exception {
        // Signing up leaves the device logged in, so the test logs out to reach the screen that
        // has the forgot_password link.
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            Users.logOut(device);
            device.tap("forgot_password");
            device.type("register_email", "asha@example.com");
            // Standard output is captured only around the submit tap, because the backend prints
            // the new password instead of returning it. The autoflushing PrintStream puts each
            // println into the buffer at once.
            PrintStream out = System.out;
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            System.setOut(new PrintStream(log, true));
            try {
                device.tap("submit_btn");
                device.waitFor(() -> device.activity() instanceof LoginActivity, 5000);
            } finally {
                // Restored in finally, so that a failure in the tap or the wait does not leave
                // later tests writing into this buffer.
                System.setOut(out);
            }
            assertEquals("Your new password was sent to asha@example.com", ShadowToast.getTextOfLatestToast());
            // \S+ takes the password up to the first whitespace. The backend writes it in base 36,
            // so it holds only letters and digits.
            Matcher sent = Pattern.compile("new password for asha@example.com: (\\S+)").matcher(log.toString());
            assertTrue(sent.find());
            // The old password must now fail, which means the activity stays LoginActivity instead
            // of moving on.
            Users.logIn(device, "asha@example.com", "secret1");
            assertEquals(LoginActivity.class, device.activity().getClass());
            // group(1) is the captured new password, and logging in with it must reach
            // Octaveboard.
            Users.logIn(device, "asha@example.com", sent.group(1));
            assertEquals(Octaveboard.class, device.activity().getClass());
        }
    }

    @Test
    public void missingBadAndUnknownAddressesAreRefused() throws Exception {
        try (Device device = new Device().launch()) {
            // Waits out the opening screen so that the forgot_password link is showing. The other
            // tests wait for LoginActivity instead.
            device.waitMs(3500);
            device.tap("forgot_password");
            // With nothing typed, the empty-field message comes before any check of the address.
            device.tap("submit_btn");
            assertEquals("These fields cannot be empty", ShadowToast.getTextOfLatestToast());
            device.type("register_email", "nobody@");
            device.tap("submit_btn");
            assertEquals("Enter valid email id", ShadowToast.getTextOfLatestToast());
            device.type("register_email", "nobody@example.com");
            // Offline, the submit is refused and the spinner must be left INVISIBLE. The sign-up
            // screen's test expects GONE instead.
            device.network(false);
            device.tap("submit_btn");
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            assertEquals(View.INVISIBLE, device.activity().findViewById(R.id.spinner).getVisibility());
            device.network(true);
            device.tap("submit_btn");
            // The unknown-address answer arrives from the backend after a request, so the test
            // polls up to 5 s for its toast. The screen must stay on ForgorPasswordActivity.
            device.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("registered"), 5000);
            assertEquals("No account is registered with nobody@example.com", ShadowToast.getTextOfLatestToast());
            assertEquals(ForgorPasswordActivity.class, device.activity().getClass());
        }
    }
}
