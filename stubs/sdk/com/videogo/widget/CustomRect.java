/*
 * Stand-in for the Ezviz SDK's picture rectangle (not the real SDK).
 */
package com.videogo.widget;

public class CustomRect {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public CustomRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
