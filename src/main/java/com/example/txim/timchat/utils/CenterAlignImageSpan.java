/*
 * Draws an image span centred on the middle of the text line instead of resting on the baseline,
 * by moving the canvas before the drawable is drawn.
 */
package com.example.txim.timchat.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b, int verticalAlignment) {
        super(b, ALIGN_BASELINE);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // With y = 50, ascent = -30, descent = 8 and bounds bottom = 40, the offset is (50 + 8 +
        // 50 - 30) / 2 - 20 = 19.
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // vertical offset around the middle of the text line
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // The save and restore calls undo the translation, so later spans and text on the same
        // canvas draw at their own positions.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
