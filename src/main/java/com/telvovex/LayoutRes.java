/*
 * Holds two compile-time int constants, layoutMain and layoutAlt, with literal values.
 */
package com.telvovex;

/**
 * Fixed layout ids.
 */
public abstract class LayoutRes {
    public static final int layoutMain = 2131492897;
    public static final int layoutAlt = 2131492898;
}
