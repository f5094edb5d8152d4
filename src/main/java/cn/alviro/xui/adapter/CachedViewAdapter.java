/*
 * A list adapter that creates each position's view once through onCreateItemView, keeps it in
 * viewCache and ignores the convertView the list passes in. Later getView calls for that position
 * return the cached view. Changed data therefore reaches the screen only after that entry is
 * dropped with removeViewCache or the whole cache is cleared.
 */
package cn.alviro.xui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以缓存View的适配器
 *
 */
public abstract class CachedViewAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data = new ArrayList<T>();
    /**缓存View*/
    protected volatile SparseArray<View> viewCache = new SparseArray<>();

    public CachedViewAdapter(Context context, List<T> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public CachedViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public List<T> getDataSource() {
        return data;
    }

    @Override
    public T getItem(int position) {
        T t = null;
        // Positions at or past the end give null rather than throwing; a negative position still
        // reaches data.get.
        if (position < data.size()) {
            t = data.get(position);
        }
        return t;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取视图
     *
     * @param position {@link Integer} 视图所在位置
     * @return {@link View}
     */
    public View getView(int position) {
        // Passes a null parent to onCreateItemView. The view made here is cached too, so the list
        // later receives this same object.
        return getView(position, null, null);
    }

    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
        // getView is synchronized, so two callers cannot create and cache the same position twice.
        View itemView = viewCache.get(position);
        if (itemView == null) {
            T t = getItem(position);
            itemView = onCreateItemView(position, t, parent);
            viewCache.put(position, itemView);
        }
        return itemView;
    }


    protected View inflateLayout(int layoutResId) {
        return inflater.inflate(layoutResId, null);
    }

    protected View inflateLayout(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent);
    }

    protected View inflateLayout(int layoutResId, ViewGroup parent, boolean attachToParent) {
        return inflater.inflate(layoutResId, parent, attachToParent);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only forwards to the base class; cached views are kept, so clear or remove them first
        // when items change.
        super.notifyDataSetChanged();
    }

    /**
     * 获取视图的回调函数
     */
    protected abstract View onCreateItemView(int position, T item, ViewGroup parent);


    public void removeViewCache(int position) {
        if (viewCache.indexOfKey(position) >= 0) {
            viewCache.remove(position);
        }

    }

    public void setDataSource(List<T> data) {
        // Neither clears the view cache nor notifies the list.
        this.data = data;
    }

}
