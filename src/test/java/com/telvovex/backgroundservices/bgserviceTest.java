/*
 * Builds bgservice with Robolectric and calls onHandleIntent directly twice. It expects exactly
 * one log line under the tag Network Change per call, counting only that tag.
 */
package com.telvovex.backgroundservices;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class bgserviceTest {

    @Test
    public void logsEachIntentItHandles() {
        bgservice service = Robolectric.buildIntentService(bgservice.class, new Intent()).create().get();
        service.onHandleIntent(new Intent());
        service.onHandleIntent(new Intent());
        assertEquals(2, ShadowLog.getLogsForTag("Network Change").size());
    }
}
