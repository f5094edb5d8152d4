/*
 * Stand-in for the Baidu map SDK's overlay (not the real SDK): something kept on a map until it is
 * removed or the map cleared.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
