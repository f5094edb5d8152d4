/*
 * Holds the start, end and bus marker icons in static fields that MapUtil uses when drawing
 * tracks. init loads all three from drawables; clear recycles each one and sets it to null.
 * Between a clear and the next init, the fields are null.
 */
package com.daltaria.orangeshare.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.daltaria.orangeshare.R;

/**
 * The marker pictures of the track screens: init() creates them when a screen opens, clear()
 * recycles them when it closes.
 */
public final class BitmapUtil {

    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;
    public static BitmapDescriptor bmBus;

    private BitmapUtil() {
    }

    public static void init() {
        // Each call builds new descriptors from the drawable resources.
        bmStart = BitmapDescriptorFactory.fromResource(R.drawable.icon_track_start);
        bmEnd = BitmapDescriptorFactory.fromResource(R.drawable.icon_track_end);
        bmBus = BitmapDescriptorFactory.fromResource(R.drawable.icon_track_bus);
    }

    public static void clear() {
        // The null checks mean a second clear, or a clear before init, does nothing.
        if (bmStart != null) {
            bmStart.recycle();
            bmStart = null;
        }
        if (bmEnd != null) {
            bmEnd.recycle();
            bmEnd = null;
        }
        if (bmBus != null) {
            bmBus.recycle();
            bmBus = null;
        }
    }
}
