/*
 * Deletes an account from the home options menu and proves the deletion took effect: after
 * confirming, the reply is shown, and logging in again with the same credentials is refused.
 */
package com.evlevan.octave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evlevan.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest {

    @Test
    public void deleteAccountAsksThenShowsTheReplyAndTheAccountIsGone() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            device.tap("options");
            device.tap("Delete account");
            // The delete first asks for confirmation; only Yes sends it.
            assertTrue(device.screen().contains("Your account and all its scores will be deleted. Continue?"));
            device.tap("Yes");
            // The reply arrives asynchronously, so the test waits up to 5 s for the deleted
            // message.
            device.waitFor(() -> device.screen().contains("has been deleted"), 5000);
            device.tap("OK");
            Users.logOut(device);
            Users.logIn(device, "asha@example.com", "secret1");
            assertEquals(LoginActivity.class, device.activity().getClass());
            assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        }
    }
}
