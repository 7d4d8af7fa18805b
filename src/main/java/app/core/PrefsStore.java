/*
 * Static wrapper around one private SharedPreferences file: getters read typed values with a
 * default chosen by the caller, and each put writes one key in its own edit. init must run before
 * any other call, because every method uses the field it sets and would otherwise throw
 * NullPointerException.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and session, kept in one SharedPreferences file; init runs at app start.
 */
public abstract class PrefsStore {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("telvovex_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so the
        // next get sees the value without waiting.
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Removes every key, so later reads return their defaults; the session id that
     * DeleteAccountRequest reads then falls back to an empty string.
     */
    public static void clearPreferences() {
        prefs.edit().clear().apply();
    }
}
