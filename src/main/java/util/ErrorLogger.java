package util;

import android.util.Log;

/**
 * Writes the app's diagnostic messages and caught exceptions to the log.
 */
public abstract class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(String message) {
        // Plain messages go out at debug level, exceptions at error level.
        Log.d(TAG, message);
    }

    public static void log(Exception e) {
        // Empty message; the stack trace carries the detail.
        Log.e(TAG, "", e);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logException(Exception e) {
        log(e);
    }
}
