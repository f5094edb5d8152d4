/*
 * Holds the debug switch that AppInitializer uses to enable logging.
 */
package com.daltaria.orangeshare;

public final class BuildFlags {
    public static final Boolean debugEnabled = true;
}
