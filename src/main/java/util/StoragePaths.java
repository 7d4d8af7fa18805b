package util;

import android.content.Context;

/**
 * Where the app keeps its own files.
 */
public abstract class StoragePaths {
    public static String getBasePath(Context context) {
        // The app's private internal files directory, which is removed when the app is
        // uninstalled.
        return context.getFilesDir().getAbsolutePath();
    }
}
