/*
 * Builds one row view per visible slot around currentItem and puts the current item in the middle
 * row. setCurrentItem is the only place the index changes: it clamps the index or wraps it to the
 * adapter's count, then rebuilds every row through showItems. Adapter changes come back through
 * dataObserver, and touch drags go through onTouchEvent, so both end in that same path. The
 * scrolling flag makes each drag send one started and one finished event to the listeners.
 */
package com.daltaria.orangeshare.widget.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.daltaria.orangeshare.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：<p>滚轮选择控件</p>
 * Shows the visible items around the current one, the current item in the middle row. Dragging
 * moves the current item one row per item height; scrolling listeners hear when a drag starts and
 * ends. A cyclic wheel wraps from its last item to its first; another one stops at both ends and
 * shows empty rows past them.
 */
public class WheelView extends LinearLayout {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Set only in setCurrentItem, which keeps it within the adapter's items, or 0 when there are
     * none.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    /**
     * Y of the touch the last row change was measured from; movement of less than one row stays
     * counted against it.
     */
    private float lastTouchY;
    /**
     * True from a drag's first row change until the up or cancel event, so listeners hear started
     * and finished once per drag.
     */
    private boolean scrolling;

    /**
     * Re-applies the current index when the adapter's data changes, so a shorter list clamps or
     * wraps it and the rows are rebuilt.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(currentItem);
        }

        @Override
        public void onInvalidated() {
            setCurrentItem(currentItem);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The old adapter is unregistered first so its changes no longer rebuild this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Checks the index against the new adapter's count and rebuilds the rows.
        setCurrentItem(currentItem);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic wheel takes any index modulo its item count; another one keeps the index within
     * its items.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter != null ? viewAdapter.getItemsCount() : 0;
        if (count > 0) {
            // floorMod keeps negative indexes in range: with 7 items, -1 becomes 6 and 8 becomes
            // 1; a wheel that is not cyclic turns -1 into 0 and 8 into 6.
            currentItem = cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(index, count - 1));
        } else {
            currentItem = 0;
        }
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        showItems();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        // Every call rebuilds all rows from scratch; no cached view is ever passed back to the
        // adapter.
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // With the default 5 visible items, half is 2, so the rows show currentItem-2 through
        // currentItem+2; an even count such as 4 still gives 5 rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item;
            // count > 0 keeps floorMod from dividing by zero; an empty cyclic wheel falls through
            // to empty rows.
            if (count > 0 && cyclic) {
                item = viewAdapter.getItem(Math.floorMod(i, count), null, this);
            } else if (i >= 0 && i < count) {
                item = viewAdapter.getItem(i, null, this);
            } else {
                item = viewAdapter.getEmptyItem(null, this);
            }
            if (item != null) {
                addView(item);
            }
        }
    }

    private int getItemHeight() {
        // Uses the first row's laid-out height; before layout, or with no rows, it falls back to
        // 40 dp, at least 1 px so the division in onTouchEvent never divides by zero.
        if (getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
            return getChildAt(0).getHeight();
        }
        return Math.max(1, (int) (40 * getResources().getDisplayMetrics().density));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true claims the gesture, so the later move and up events reach this
                // view.
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int itemHeight = getItemHeight();
                // The int cast truncates toward zero: with 80 px rows, a 100 px drag upward gives
                // 1 row with 20 px left over, and 60 px gives none yet. Dragging up raises the
                // index.
                int rows = (int) ((lastTouchY - event.getY()) / itemHeight);
                if (rows != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    // Only the rows used are taken off the reference point, so the 20 px left over
                    // carries into the next move event.
                    lastTouchY -= rows * itemHeight;
                    setCurrentItem(currentItem + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
