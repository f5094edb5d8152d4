/*
 * Fills the whole view with normalColor as the track, then draws the done part over it from the
 * left edge, its width proportional to progressValue / maxProgress. Each setter invalidates the
 * view so the bar redraws.
 */
package cn.alviro.xui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin horizontal bar: the track in the normal colour, the done part in the progress colour.
 */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int progressValue;
    private int normalColor = Color.LTGRAY;
    private int progressColor = 0xFFFF8A00;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressValue(int progressValue) {
        // Clamped against the max at the time of the call: with max 100, 120 becomes 100.
        this.progressValue = Math.max(0, Math.min(progressValue, maxProgress));
        invalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(normalColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // With a max of zero or less, only the track is drawn.
        if (maxProgress > 0) {
            paint.setColor(progressColor);
            // The float cast keeps the fraction: 30 of 100 on a 300 px view fills 90 px, where
            // integer division would give 0.
            canvas.drawRect(0, 0, getWidth() * (float) progressValue / maxProgress, getHeight(), paint);
        }
    }
}
