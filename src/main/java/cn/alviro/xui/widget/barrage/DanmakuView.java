/*
 * Holds DanmakuItems and draws each one every frame, moving them only while running. addItem puts
 * each new item on the next line, wrapping around the number of lines that fit. Items report when
 * they have left the left edge and are then dropped. While running with items left, onDraw
 * schedules the next frame.
 */
package cn.alviro.xui.widget.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Overlay on which comments scroll from right to left, each on the next free line. While
 * started it redraws every frame; pause() freezes them.
 */
public class DanmakuView extends View {
    private final List<DanmakuItem> items = new ArrayList<>();
    private boolean running;
    private int nextLine;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItem(DanmakuItem item) {
        float lineHeight = item.getTextHeight();
        int lines = Math.max(1, (int) (getHeight() / lineHeight));
        item.y = lineHeight * (nextLine % lines + 1);
        nextLine++;
        items.add(item);
        invalidate();
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void pause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<DanmakuItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().draw(canvas, running)) {
                iterator.remove();
            }
        }
        if (running && !items.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
