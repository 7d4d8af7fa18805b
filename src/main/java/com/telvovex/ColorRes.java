package com.telvovex;

/**
 * The switch on a constant is needed so each final field is assigned exactly once in the static
 * block.
 */
public abstract class ColorRes {
    public static final int colorPrimary;
    public static final int colorAccent;
    static {
        switch (1) {
            default:
                colorPrimary = R.color.colorPrimary;
                colorAccent = R.color.colorAccent;
        }
    }
}
