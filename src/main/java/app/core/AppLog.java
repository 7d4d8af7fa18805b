/*
 * Static helpers that send debug lines, error lines, and throwables with their stack traces to the
 * Android log under one shared tag.
 */
package app.core;

import android.util.Log;

/**
 * App-wide log under one tag.
 */
public abstract class AppLog {
    private static final String TAG = "AppLog";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        // A null message is logged as the text null.
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Exception e) {
        logThrowable("", e);
    }

    public static void logThrowable(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
