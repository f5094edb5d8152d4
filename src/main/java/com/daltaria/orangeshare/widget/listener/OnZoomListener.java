/*
 * Callback contract for reporting a zoom scale and a translation offset.
 */
package com.daltaria.orangeshare.widget.listener;

public interface OnZoomListener {
    void onZooming(float scale);

    void onTranslate(float dx, float dy);
}
