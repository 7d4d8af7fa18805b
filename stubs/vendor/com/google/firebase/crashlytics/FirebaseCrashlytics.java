// Stand-in for the vendor's crash reporting service (not served here): it keeps its settings and
// sends nothing.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, Object> keys = new HashMap<>();
    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Kept only in memory, where Firebase keeps this setting across app runs.
        collectionEnabled = enabled;
    }

    public void setCustomKey(String key, boolean value) {
        keys.put(key, value);
    }
}
