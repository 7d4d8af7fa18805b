/*
 * Checks that screen views and taps are logged under the FirebaseAnalytics tag, which
 * Robolectric's ShadowLog captures. It signs up, taps tanpuraSong, joins the log messages into one
 * string and searches it for the Splash, Login and Home screens and the events.
 */
package com.telvovex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

import host.Device;
import host.Users;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    @Test
    public void screensAndTapsReachTheAnalyticsService() throws Exception {
        try (Device device = Users.signedUp(new Device().launch(), "asha@example.com", "secret1")) {
            device.tap("tanpuraSong");
            String events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
            assertTrue(events.contains("screen Splash"));
            assertTrue(events.contains("screen Login"));
            // The login event's two parameters may appear in either order, so both orders are
            // accepted.
            assertTrue(events.contains("event login click=signup screen_name=Login")
                    || events.contains("event login screen_name=Login click=signup"));
            assertTrue(events.contains("screen Home"));
            // The tap on tanpuraSong must log the chosen file, tanpuras/A2.mp3.
            assertTrue(events.contains("tanpura_name=tanpuras/A2.mp3"));
        }
    }
}
