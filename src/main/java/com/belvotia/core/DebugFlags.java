/*
 * Holds a single debug switch, fixed to off.
 */
package com.belvotia.core;

public final class DebugFlags {
    public static final Boolean DEBUG = false;
}
