/*
 * Stand-in for the Baidu map SDK's overlay options (not the real SDK): each kind makes its overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
