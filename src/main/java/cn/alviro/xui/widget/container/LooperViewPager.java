/*
 * Advances one page every looperInterval ms while looping, using a Runnable that reposts itself
 * and wraps from the last page to the first. Detaching pauses the loop but remembers it, and
 * reattaching resumes it. setTouchEnabled(false) makes the pager ignore swipes.
 */
package cn.alviro.xui.widget.container;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that can turn its pages by itself (a banner) and whose swiping can be switched off.
 */
public class LooperViewPager extends ViewPager {
    /**
     * Interval in milliseconds. A change applies from the next scheduled step.
     */
    private int looperInterval = 3000;
    private boolean touchEnabled = true;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                // With 4 pages, page 3 moves to (3 + 1) % 4 = 0. With zero or one page the step
                // only reschedules itself.
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, looperInterval);
        }
    };

    public LooperViewPager(Context context) {
        super(context);
    }

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperInterval(int looperInterval) {
        this.looperInterval = looperInterval;
    }

    public void startLooper() {
        // Removing any pending step first stops two calls to startLooper from queuing two
        // runnables and doubling the speed.
        stopLooper();
        looping = true;
        postDelayed(nextPage, looperInterval);
    }

    public void stopLooper() {
        looping = false;
        removeCallbacks(nextPage);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return touchEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // stopLooper clears looping, so the flag is saved and restored to let onAttachedToWindow
        // restart the loop.
        boolean wasLooping = looping;
        stopLooper();
        looping = wasLooping;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            startLooper();
        }
    }
}
