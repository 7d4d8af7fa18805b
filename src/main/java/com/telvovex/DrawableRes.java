/*
 * Holds two compile-time int constants, iconPrimary and iconSecondary, with literal values.
 */
package com.telvovex;

/**
 * Fixed drawable ids.
 */
public abstract class DrawableRes {
    public static final int iconPrimary = 2131230840;
    public static final int iconSecondary = 2131230845;
}
