/*
 * Keeps the children of a container in step with a data list, reusing removed views through a pool
 * of up to 12. Callers add items with addData and then call refreshViews, which trims or grows
 * viewList to the data size, rebinds every item by position and relayouts the container.
 * recycleAll clears the data and removes every view, pooling those not tagged as uncacheable.
 */
package com.belvotia.core.ui.widget;

import android.support.v4.util.Pools;
import android.view.View;
import android.view.ViewGroup;

import com.belvotia.core.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PooledViewAdapter<T, V extends View> {

    private List<T> dataList = new ArrayList<>();

    /**
     * Created on the first removal, so until a view has been removed obtainView always falls back
     * to createView.
     */
    private Pools.Pool<V> recycledPool;

    /**
     * Views this adapter added to the container, in data order; after refreshViews, index i is
     * bound to data item i.
     */
    private List<V> viewList = new ArrayList<>();

    private ViewGroup container;

    public PooledViewAdapter(ViewGroup container) {
        this.container = container;
    }

    private V obtainView() {
        V v = null;
        if (recycledPool != null) {
            v = recycledPool.acquire();
        }
        return v == null ? createView(container) : v;
    }

    protected abstract V createView(ViewGroup container);

    public PooledViewAdapter<T, V> addData(T t) {
        dataList.add(t);
        return this;
    }

    public void recycleAll() {
        dataList.clear();
        removeViews(viewList.size());
    }

    public void removeViews(int count) {
        // Removes from the end of viewList, at most count views and never more than it holds; with
        // 5 views and count 2, indexes 4 and 3 go.
        for (int i = viewList.size(); i > 0 && count > 0; i--, count--) {
            V view = viewList.remove(i - 1);

            if (recycledPool == null) {
                recycledPool = new Pools.SimplePool<V>(12);
            }

            // 部分view不能被复用
            Object tag = view.getTag(R.id.zeus_view_can_not_cache_tag);
            // Only a tag equal to Boolean true keeps a view out of the pool; such views are still
            // removed from the container below.
            if (tag == null || !((Boolean) tag)) {
                try {
                    // view已在池中时release会抛出IllegalStateException,此时忽略
                    recycledPool.release(view);
                } catch (Exception e) {

                }
            }
            container.removeView(view);
        }
    }

    protected abstract void bindView(T t, V v, int pos);

    public T getItem(int index) {
        // An index outside the list gives null rather than an exception.
        if (dataList != null && index >= 0 && index < dataList.size()) {
            return dataList.get(index);
        }
        return null;
    }

    public void refreshViews() {
        int dataSize = dataList.size();
        int viewSize = viewList.size();
        // With 3 views and 5 items two views are obtained and appended; with 5 views and 3 items
        // removeViews(2) drops the last two.
        if (viewSize > dataSize) {
            removeViews(viewSize - dataSize);
        } else if (viewSize < dataSize) {
            for (int i = 0; i < (dataSize - viewSize); i++) {
                V view = obtainView();
                container.addView(view);
                viewList.add(view);
            }
        }

        // Every view is rebound on each refresh, not just the newly added ones.
        for (int i = 0; i < dataSize; i++) {
            V view = viewList.get(i);
            bindView(dataList.get(i), view, i);
        }
        container.invalidate();
        container.requestLayout();
    }


    /**
     * The internal list itself is returned, not a copy.
     */
    public List<V> getViews() {
        return viewList;
    }

    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
