/*
 * ViewPager whose swiping can be switched off: while canScroll is false, neither touch handler
 * intercepts or consumes events, so touches go to the children and paging by swipe stops.
 */
package com.belvotia.core.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的ViewPager
 */
public class FixedViewPager extends ViewPager {

    private boolean canScroll = true;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The && short-circuits, so with scrolling off the super handler is never called; an
            // IllegalArgumentException from it is logged and counted as not intercepted.
            return canScroll && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception from the pager's own touch handling is logged and the event reported
            // as not consumed.
            return canScroll && super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setCanScrollble(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
