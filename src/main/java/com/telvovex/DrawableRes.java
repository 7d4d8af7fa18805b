package com.telvovex;

/**
 * Fixed drawable ids fill the two final fields; the switch on a constant leaves a single path that
 * assigns each one once.
 */
public abstract class DrawableRes {
    public static final int iconPrimary;
    public static final int iconSecondary;

    static {
        switch (1) {
            default:
                iconPrimary = 2131230840;
                iconSecondary = 2131230845;
        }
    }
}
