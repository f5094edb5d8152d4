/*
 * Stand-in for the Ezviz SDK's picture touch listener (not the real SDK). Taps reach onSingleClick
 * or onDoubleClick, drags onDrag and onEnd, and a pinch onZoom and onZoomChange with the picture
 * rectangle set by setSacaleRect and that rectangle scaled about its centre; the scale stays
 * between 1 and the maximum given to setSacaleRect.
 */
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Every event goes to the pinch detector first and reaches the tap and drag detector only while no
 * pinch is in progress; a finger lift after any scroll calls onEnd with the last direction, even
 * if canDrag refused every move.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {

    public static final int DRAG_LEFT = 0;
    public static final int DRAG_RIGHT = 1;
    public static final int DRAG_UP = 2;
    public static final int DRAG_DOWN = 3;

    private float maxScale = 1;
    private CustomRect rect = new CustomRect(0, 0, 0, 0);
    private float scale = 1;
    private int direction = -1;
    private GestureDetector gestures;
    private ScaleGestureDetector pinch;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float offsetX, float offsetY);

    public abstract void onEnd(int direction);

    public abstract void onDoubleClick(MotionEvent event);

    public abstract void onSingleClick();

    public abstract void onZoomChange(float scale, CustomRect original, CustomRect current);

    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        this.rect = new CustomRect(left, top, right, bottom);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestures == null) {
            gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleClick(e);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    direction = Math.abs(distanceX) > Math.abs(distanceY)
                            ? (distanceX > 0 ? DRAG_LEFT : DRAG_RIGHT) : (distanceY > 0 ? DRAG_UP : DRAG_DOWN);
                    if (canDrag(direction)) {
                        onDrag(direction, -distanceX, -distanceY);
                    }
                    return true;
                }
            });
            pinch = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float next = Math.max(1, Math.min(maxScale, scale * detector.getScaleFactor()));
                    if (canZoom(next)) {
                        scale = next;
                        onZoom(scale);
                        float halfWidth = (rect.right - rect.left) / (2 * scale);
                        float halfHeight = (rect.bottom - rect.top) / (2 * scale);
                        float centreX = (rect.left + rect.right) / 2;
                        float centreY = (rect.top + rect.bottom) / 2;
                        onZoomChange(scale, rect, new CustomRect(centreX - halfWidth, centreY - halfHeight,
                                centreX + halfWidth, centreY + halfHeight));
                    }
                    return true;
                }
            });
        }
        pinch.onTouchEvent(event);
        if (!pinch.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && direction >= 0) {
            onEnd(direction);
            direction = -1;
        }
        return true;
    }
}
