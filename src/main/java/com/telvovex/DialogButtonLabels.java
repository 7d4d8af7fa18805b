package com.telvovex;

/**
 * String ids of the texts and button labels that the app's dialogs and toasts show.
 */
public abstract class DialogButtonLabels {
    public static final int a = R.string.auth_failure;
    public static final int b = R.string.permission_settings;
    public static final int c = R.string.retry;
    public static final int d = R.string.settings;
    public static final int e = R.string.cancel;
    public static final int g = R.string.no_internet;
    public static final int h = R.string.cancel;
    public static final int i = R.string.retry;
    public static final int k = R.string.something_wrong;
    public static final int l = R.string.permission_rationale;
    public static final int ok = R.string.ok;
    public static final int OK = R.string.ok;
    public static final int cancel = R.string.cancel;
    public static final int CANCEL = R.string.cancel;
    public static final int settings = R.string.settings;
}
