/*
 * Stand-in for SmartRefreshLayout 1.1 (not the real library; no registry serves it), with the
 * shortened member names the app calls. It holds a header and its content: pulling the content
 * down past the header's height from its top, or h(), starts a refresh and calls the refresh
 * listener; g() finishes it. Pulling up at the content's end calls the load-more listener, which
 * a(...) also takes when the refresh listener is one. No footer is shown, so a load-more has no
 * state to finish.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.c.d_2;
import com.scwang.smartrefresh.layout.c.e;

public class SmartRefreshLayout extends ViewGroup implements j {

    private g header;
    private d_2 refreshListener;
    private e loadMoreListener;
    private b_2 state = b_2.None;
    private int headerHeight = com.scwang.smartrefresh.layout.d.b_2.a(100);
    private float maxDragRate = 2.5f;
    private boolean loadMoreEnabled = true;
    private boolean disableContentWhenRefresh;
    private int spinner;
    private float downY;
    private int dragging;
    private final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the refresh header. */
    public SmartRefreshLayout a(g header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0);
        header.a(() -> this, headerHeight, maxDragHeight());
        return this;
    }

    /** Sets the header height in dp. */
    public SmartRefreshLayout c(float heightDp) {
        headerHeight = com.scwang.smartrefresh.layout.d.b_2.a(heightDp);
        if (header != null) {
            header.a(() -> this, headerHeight, maxDragHeight());
        }
        requestLayout();
        return this;
    }

    /** Sets the refresh listener; one that also listens for load-more gets those calls too. */
    public SmartRefreshLayout a(d_2 listener) {
        refreshListener = listener;
        if (listener instanceof e) {
            loadMoreListener = (e) listener;
        }
        return this;
    }

    /** Turns load-more on or off. */
    public SmartRefreshLayout b(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** Starts a refresh as if the user had pulled; false when one is already under way. */
    public boolean h() {
        if (state != b_2.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    /** Finishes the refresh under way: the header stays as long as it asks, then hides. */
    public SmartRefreshLayout g() {
        if (state == b_2.Refreshing) {
            setState(b_2.RefreshFinish);
            int delay = header != null ? header.a(this, true) : 0;
            postDelayed(() -> {
                setSpinner(0);
                setState(b_2.None);
            }, delay);
        }
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    /** Sets how far the header may be pulled, as a multiple of its height. */
    @Override
    public j e(float rate) {
        maxDragRate = rate;
        return this;
    }

    /** Whether the content takes no touches while refreshing. */
    @Override
    public j e(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** Whether the content takes no touches while loading: a load-more here finishes at once, so never. */
    @Override
    public j c(boolean disable) {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int height = isHeader(child) ? headerHeight : getMeasuredHeight();
            child.measure(width, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int top = isHeader(child) ? spinner - headerHeight : spinner;
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == b_2.Refreshing) {
            return disableContentWhenRefresh;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDrag(event.getY() - downY);
        }
        return dragging != 0;
    }

    /** A pull down from the content's top, or up from its end, past the touch slop starts a drag. */
    private void startDrag(float dy) {
        View content = content();
        if (dragging != 0 || state != b_2.None || content == null) {
            return;
        }
        if (dy > touchSlop && !com.scwang.smartrefresh.layout.d.d_2.a(content)) {
            dragging = 1;
        } else if (dy < -touchSlop && loadMoreEnabled && !com.scwang.smartrefresh.layout.d.d_2.b(content)) {
            dragging = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDrag(dy);
                if (dragging > 0) {
                    setState(b_2.PullDownToRefresh);
                    setSpinner((int) Math.min(maxDragHeight(), Math.max(0, dy / 2)));
                    if (header != null) {
                        header.a(true, spinner / (float) headerHeight, spinner, headerHeight, maxDragHeight());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging > 0 && spinner >= headerHeight) {
                    if (header != null) {
                        header.a(this, headerHeight, maxDragHeight());
                    }
                    startRefresh();
                } else if (dragging > 0) {
                    setSpinner(0);
                    setState(b_2.None);
                } else if (dragging < 0 && -dy >= headerHeight && loadMoreListener != null) {
                    loadMoreListener.b(this);
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        setState(b_2.Refreshing);
        setSpinner(headerHeight);
        if (header != null) {
            header.b(this, headerHeight, maxDragHeight());
        }
        if (refreshListener != null) {
            refreshListener.a(this);
        }
    }

    private void setState(b_2 newState) {
        b_2 oldState = state;
        state = newState;
        if (header != null && oldState != newState) {
            header.a(this, oldState, newState);
        }
    }

    private void setSpinner(int offset) {
        spinner = offset;
        requestLayout();
    }

    private int maxDragHeight() {
        return (int) (headerHeight * maxDragRate);
    }

    private boolean isHeader(View child) {
        return header != null && child == header.getView();
    }

    private View content() {
        for (int index = 0; index < getChildCount(); index++) {
            if (!isHeader(getChildAt(index))) {
                return getChildAt(index);
            }
        }
        return null;
    }
}
