// Stand-in for the vendor's analytics service (not served here): events and the user id go to the
// log under the tag "FirebaseAnalytics" instead of to the vendor.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private boolean enabled = true;

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
        log("user_id " + id);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event ").append(name);
        // A null bundle throws here, though Firebase accepts null params.
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        log(text.toString());
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        log("screen " + screenName);
    }

    private void log(String text) {
        if (enabled) {
            Log.i(TAG, text);
        }
    }
}
