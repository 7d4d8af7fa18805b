/*
 * Exposes the primary and accent color resource ids as constants.
 */
package com.telvovex;

public abstract class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorAccent = R.color.colorAccent;
}
