package com.telvovex;

/**
 * Fixed layout ids fill the two final fields; the switch on a constant leaves a single path that
 * assigns each one once.
 */
public abstract class LayoutRes {
    public static final int layoutMain;
    public static final int layoutAlt;
    static {
        switch (1) {
            default:
                layoutMain = 2131492897;
                layoutAlt = 2131492898;
        }
    }
}
