/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.evlevan.home;

public abstract class HomeTypeA {
}
