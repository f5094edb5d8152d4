package cn.alviro.xui.widget.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One comment of the barrage: it enters at the right edge of its container and moves left.
 */
public class DanmakuItem {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float speed;
    private float x;
    float y;

    public DanmakuItem(Context context, String text, int containerWidth) {
        this.text = text == null ? "" : text;
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setColor(Color.WHITE);
        speed = 2 * density;
        x = containerWidth;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    float getTextHeight() {
        return paint.getFontSpacing();
    }

    /**
     * Draws the item and, if asked, moves it one step; false once it has left the left edge.
     */
    boolean draw(Canvas canvas, boolean move) {
        canvas.drawText(text, x, y, paint);
        if (move) {
            x -= speed;
        }
        return x + paint.measureText(text) > 0;
    }
}
