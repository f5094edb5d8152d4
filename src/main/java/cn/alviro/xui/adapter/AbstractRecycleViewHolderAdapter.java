/*
 * A RecyclerView adapter base that keeps its items in a list, binds each position through the
 * holder's setEntity, and adds item click, long-click and load-more support. attachToRecyclerView
 * installs a layout manager and sets this adapter on the view. When the manager is linear, it also
 * adds a scroll listener that fires the load-more callback once the last visible item comes within
 * five of the end. The isLoadingMore flag is set on that call and cleared only in
 * notifyDataChanged, so the callback cannot fire again until the caller reports new data. Each
 * bound holder is also kept in holderCache by position.
 */
package cn.alviro.xui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alviro.xui.widget.listview.RecyclerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecycleViewHolderAdapter<E, V extends AbstractRecycleViewHolder<E>> extends RecyclerView.Adapter<V> {

    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface ItemPositionClickListener<T> {
        void onItemPositionClick(T item, int position);
    }

    public interface DataChangedCallback {
        void onDataChanged(int size);

    }

    public interface ItemLongClickListener<T> {
        boolean onItemLongClick(T item);
    }

    public interface LoadMoreCallback {
        void onLoadMore();
    }

    /**
     * The list-taking constructor replaces this list with the caller's own list, so later edits to
     * that list appear after a notify.
     */
    protected List<E> dataSource = new ArrayList<E>();

    /**
     * Distance from the end, in items, at which load-more fires; onScrolled shows a worked
     * example.
     */
    private final int VISIBLE_ITEM_MIN_THRESHOLD = 5;

    private LinearLayoutManager recyclerViewLayoutManager;

    private boolean isLoadingMore = false;

    public Context context;

    protected ItemClickListener<E> itemClickListener;

    protected ItemLongClickListener<E> itemLongClickListener;

    protected ItemPositionClickListener<E> itemPositionClickListener;

    private LoadMoreCallback loadMoreCallback;

    private DataChangedCallback dataChangedCallback;

    protected RecyclerView attachedRecyclerView;

    /**
     * RecyclerView recycles holders, so one holder object may sit under several position keys, and
     * it shows only the item it was last bound to.
     */
    public SparseArray<V> holderCache = new SparseArray<>();

    public AbstractRecycleViewHolderAdapter(Context context, List<E> dataSource) {
        this(context);
        this.dataSource = dataSource;
    }

    /**
     * Both RecyclerView-taking constructors attach at once, so the adapter is set on the view
     * before any subclass constructor body has run.
     */
    public AbstractRecycleViewHolderAdapter(Context context, RecyclerView recyclerView) {
        this(context);
        attachedRecyclerView = recyclerView;
        attachToRecyclerView(recyclerView);
    }

    public AbstractRecycleViewHolderAdapter(Context context, RecyclerView recyclerView, int orientation) {
        this(context);
        attachedRecyclerView = recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), orientation, false);
        attachToRecyclerView(recyclerView, linearLayoutManager);
    }

    public AbstractRecycleViewHolderAdapter(Context context) {
        this.context = context;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
        attachToRecyclerView(recyclerView, linearLayoutManager);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager linearLayoutManager) {
        attachedRecyclerView = recyclerView;
        attachedRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not alter the RecyclerView's own size.
        attachedRecyclerView.setHasFixedSize(true);
        attachedRecyclerView.setAdapter(this);

        // GridLayoutManager extends LinearLayoutManager, so grids also get the load-more listener;
        // other managers get none.
        if (attachedRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            recyclerViewLayoutManager = (LinearLayoutManager) attachedRecyclerView.getLayoutManager();
            // 设置滚动监听
            attachedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    int totalItemCount = recyclerViewLayoutManager.getItemCount();
                    if (isLoadingMore) {
                        return;
                    }
                    // With 20 items and last visible position 15, the test is 20 <= 20 and fires;
                    // at position 14 it is 20 <= 19 and does not. A list of five items or fewer
                    // fires on any scroll.
                    if (totalItemCount <= (recyclerViewLayoutManager.findLastVisibleItemPosition() + VISIBLE_ITEM_MIN_THRESHOLD)) {
                        if (loadMoreCallback != null) {
                            loadMoreCallback.onLoadMore();//调用外面的加载更多数据方法！
                        }
                        // The flag is set even when no callback is registered, so the check stays
                        // off until notifyDataChanged runs.
                        isLoadingMore = true;//调用加载更多方法是加锁！
                    }
                }

            });
        }
    }

    protected Context getContext() {
        return context;
    }

    public List<E> getDataSource() {
        return dataSource;
    }

    public V getHolder(int index) {
        // Positions that have never been bound give null.
        V view = holderCache.get(index);
        return view;
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    /**
     * 填充ViewHolder
     *
     * @param layoutResId {@link Integer} 布局器ID
     * @param parent      {@link ViewGroup} 父容器
     * @return {@link View}
     */
    protected View inflate(int layoutResId, ViewGroup parent) {
        // Passing the parent with attachToRoot false lets the layout's root params resolve against
        // the RecyclerView without adding the view, which RecyclerView does itself.
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    /**
     * Reports the new size, clears the load-more flag, then refreshes everything. Calling plain
     * notifyDataSetChanged or the notifyItem methods leaves the flag set.
     */
    public void notifyDataChanged() {
        if (dataChangedCallback != null) {
            dataChangedCallback.onDataChanged(getDataSource().size());
        }

        isLoadingMore = false;
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final V holder, final int position) {
        // 设置初始化操作
        holder.setEntity(dataSource.get(position), position);
        holderCache.put(position, holder);
        // 设置Item的点击监听
        holder.getRootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.entity);
                }
                if (itemPositionClickListener != null) {
                    itemPositionClickListener.onItemPositionClick(holder.entity, position);
                }
            }
        });
        // 设置Item的长按监听
        holder.getRootView().setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click returns false, so it is not consumed.
                boolean result = false;
                if (itemLongClickListener != null) {
                    result = itemLongClickListener.onItemLongClick(holder.entity);
                }
                return result;
            }
        });
    }

    public void setDataChangedCallback(DataChangedCallback dataChangedCallback) {
        this.dataChangedCallback = dataChangedCallback;
    }

    public void setOnItemClickListener(ItemClickListener<E> l) {
        itemClickListener = l;
    }

    public void setOnItemClickPositionListener(ItemPositionClickListener<E> l) {
        itemPositionClickListener = l;
    }

    public void setOnItemLongClickListener(ItemLongClickListener<E> l) {
        itemLongClickListener = l;
    }

    public void setOnLoadMoreCallback(LoadMoreCallback l) {
        loadMoreCallback = l;
    }

    public void setRecyclerItemDecoration(int spaceSize, int color) {
        if (attachedRecyclerView != null) {
            attachedRecyclerView.addItemDecoration(new RecyclerItemDecoration(getContext(), 0, spaceSize, color));
        }
    }

}
