package util;

/**
 * The app's wall clock, in milliseconds since the epoch.
 */
public abstract class Clock {
    public static long now() {
        // Wall time can jump when the device clock changes, so it does not measure durations
        // reliably.
        return System.currentTimeMillis();
    }
}
