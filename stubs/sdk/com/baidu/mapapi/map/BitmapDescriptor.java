/*
 * Stand-in for the Baidu map SDK's marker image (not the real SDK): it names the drawable resource
 * and loads nothing.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
        recycled = true;
    }
}
