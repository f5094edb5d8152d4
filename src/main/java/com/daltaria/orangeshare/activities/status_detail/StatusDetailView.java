package com.daltaria.orangeshare.activities.status_detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * The collapsing header of the status detail screen (sender, content, pictures, likes, tabs),
 * the first child of a CoordinatorLayout whose other children (the comment pages) sit below it.
 * Its Behavior moves it up by at most its scroll range as the comment list scrolls up, and back
 * down as the list scrolls to its top; dragging the header itself moves it the same way, and the
 * fling that ends such a drag is handed to the fling listener.
 */
public class StatusDetailView extends LinearLayout implements CoordinatorLayout.AttachedBehavior {
    private final Behavior behavior = new Behavior();
    private OnHeaderFlingUnConsumedListener flingListener;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private boolean dragging;

    public StatusDetailView(Context context) {
        this(context, null);
    }

    public StatusDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @NonNull
    @Override
    public Behavior getBehavior() {
        return behavior;
    }

    /** How far the header can move up: its whole height. */
    public int getScrollRange() {
        return getHeight();
    }

    public void setOnHeaderFlingUnConsumedListener(OnHeaderFlingUnConsumedListener listener) {
        flingListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragging = false;
                trackVelocity(event, true);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event, false);
                if (Math.abs(event.getY() - lastTouchY) > touchSlop) {
                    dragging = true;
                    lastTouchY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                trackVelocity(event, true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                trackVelocity(event, false);
                int dy = (int) (lastTouchY - event.getY());
                lastTouchY = event.getY();
                if (getParent() instanceof CoordinatorLayout) {
                    behavior.scroll((CoordinatorLayout) getParent(), this, dy, -getScrollRange(), 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                trackVelocity(event, false);
                if (velocityTracker != null) {
                    velocityTracker.computeCurrentVelocity(1000);
                    if (flingListener != null) {
                        flingListener.onHeaderFlingUnConsumed(this,
                                (int) velocityTracker.getXVelocity(), (int) velocityTracker.getYVelocity());
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackVelocity(MotionEvent event, boolean restart) {
        if (restart && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /** Hears a fling on the header that the header leaves to the content below it. */
    public interface OnHeaderFlingUnConsumedListener {
        int onHeaderFlingUnConsumed(View target, int velocityX, int velocityY);
    }

    /**
     * Keeps the header's offset from its laid-out place (0 down to minus its scroll range) and
     * puts the other children of the CoordinatorLayout right below the header.
     */
    public static class Behavior extends CoordinatorLayout.Behavior<StatusDetailView> {
        private int offset;

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, StatusDetailView child, int layoutDirection) {
            parent.onLayoutChild(child, layoutDirection);
            offset = Math.max(offset, -child.getScrollRange());
            ViewCompat.offsetTopAndBottom(child, offset);
            placeContent(parent, child);
            return true;
        }

        /**
         * Moves the header up by dy (down when dy is negative), keeping its offset within
         * [minOffset, maxOffset]; returns how far it moved, positive when up.
         */
        public int scroll(CoordinatorLayout parent, StatusDetailView header, int dy, int minOffset, int maxOffset) {
            int newOffset = Math.max(minOffset, Math.min(maxOffset, offset - dy));
            int consumed = offset - newOffset;
            if (consumed != 0) {
                ViewCompat.offsetTopAndBottom(header, newOffset - offset);
                offset = newOffset;
                placeContent(parent, header);
            }
            return consumed;
        }

        @Override
        public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull StatusDetailView child,
                                           @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        /** A list scrolling up moves the header up first; scrolling down is handed back by the list. */
        @Override
        public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull StatusDetailView child,
                                      @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
            if (dy > 0) {
                consumed[1] = scroll(parent, child, dy, -child.getScrollRange(), 0);
            }
        }

        private void placeContent(CoordinatorLayout parent, StatusDetailView header) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View content = parent.getChildAt(i);
                if (content != header) {
                    content.setTranslationY(header.getBottom() - content.getTop());
                }
            }
        }
    }
}
