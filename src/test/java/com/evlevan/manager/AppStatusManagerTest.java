/*
 * Feeds AppStatusManager parsed replies directly, with no network round trip, and checks what
 * reaches its AppStatusListener and which toasts appear. The replies are built with Gson from the
 * same field names the server reply uses. Each step reads the toast count, so a case that shows
 * nothing is told apart from one that repeats a message.
 */
package com.evlevan.manager;

import static org.junit.Assert.assertEquals;

import com.android.volley.NoConnectionError;
import com.cloodon.network.model.response.AppStatusResponse;
import com.google.gson.Gson;
import com.telvovex.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class AppStatusManagerTest {

    @Test
    public void aStatusReplyReachesTheListenerAndItsErrorIsShown() throws Exception {
        try (Device device = new Device().launch()) {
            List<Boolean> saved = new ArrayList<>();
            AppStatusManager manager = new AppStatusManager((BaseActivity) device.activity(), new AppStatusListener() {
                @Override
                public void onSettingSaved(boolean hardRefresh) {
                    saved.add(hardRefresh);
                }

                @Override
                public void onMDLACD(boolean start, String callNumber) {
                }
            }, true);
            // Status 0 shows error_description as a toast and does not call onSettingSaved.
            manager.onResponse(new Gson().fromJson("{\"status\":0,\"error_description\":\"App disabled\"}", AppStatusResponse.class));
            assertEquals(List.of(), saved);
            assertEquals("App disabled", ShadowToast.getTextOfLatestToast());
            // Status 1 calls onSettingSaved with true once and shows no new toast, so the count
            // stays at 1.
            manager.onResponse(new Gson().fromJson("{\"status\":1}", AppStatusResponse.class));
            assertEquals(List.of(true), saved);
            assertEquals(1, ShadowToast.shownToastCount());
            // A null reply is ignored: no callback and no toast.
            manager.onResponse(null);
            assertEquals(1, saved.size());
            assertEquals(1, ShadowToast.shownToastCount());
            // A Volley NoConnectionError becomes the no-internet toast.
            manager.onErrorResponse(new NoConnectionError());
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
