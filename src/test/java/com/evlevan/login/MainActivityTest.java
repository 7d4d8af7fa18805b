package com.evlevan.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashOpensLoginAfterThreeSeconds() throws Exception {
        try (Device device = new Device().launch()) {
            device.waitMs(2900);
            assertEquals(MainActivity.class, device.activity().getClass());
            device.waitMs(200);
            assertEquals(LoginActivity.class, device.activity().getClass());
        }
    }
}
