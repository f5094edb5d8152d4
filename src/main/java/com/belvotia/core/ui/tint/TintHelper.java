/*
 * Tints a drawable in place with a LightingColorFilter that multiplies each RGB channel by zero
 * and adds the given color, so every pixel takes that color while keeping its own alpha; the
 * filter is returned.
 */
package com.belvotia.core.ui.tint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public final class TintHelper {
    private static final Canvas scratchCanvas = new Canvas();

    public static ColorFilter applyTint(Drawable d, @ColorInt int color) {
        ColorFilter colorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        d.setColorFilter(colorFilter);
        return colorFilter;
    }
}
