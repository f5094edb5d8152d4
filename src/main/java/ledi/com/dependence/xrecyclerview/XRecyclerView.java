/*
 * Wraps the caller's adapter in WrapAdapter. The wrapper puts the refresh header at position 0,
 * then the header views, the caller's items and the load-more footer, and forwards the caller's
 * change notices shifted by that offset. At the top of the list, finger moves feed half their
 * travel into the refresh header; a release past its full height fires onRefresh, and
 * refreshComplete closes it. When scrolling stops with the last item shown, onLoadMore fires once,
 * and loadMoreComplete or setNoMore re-arm it or end it. The empty view swaps in while the
 * caller's adapter has no items.
 */
package ledi.com.dependence.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.R;
import ledi.com.dependence.xrecyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * A RecyclerView with a pull-to-refresh header, header views and a load-more footer. Pulling the
 * list down from its top past the header's height and letting go fires onRefresh; coming to rest
 * with the footer in view fires onLoadMore, until setNoMore(true). The adapter given to
 * setAdapter sees its own positions.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * These types and the header types take 10000 and up, so the caller's own view types must stay
     * below that. Header view i gets 10002 + i.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int TYPE_HEADER_BASE = 10002;
    /** Finger travel per pixel of header. */
    private static final float DRAG_RATE = 2f;

    /**
     * Shown after the refresh header, in the order added.
     */
    private final List<View> headerViews = new ArrayList<>();
    private final RefreshHeader refreshHeader;
    private final LoadingMoreFooter footer;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private View emptyView;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean footViewShown = true;
    /**
     * True from onLoadMore until loadMoreComplete or setNoMore, so repeated stops at the end ask
     * only once.
     */
    private boolean loadingData;
    private boolean noMore;
    /**
     * -1 means no finger position is recorded; onTouchEvent then takes the current event's raw Y.
     */
    private float lastY = -1;

    /**
     * Shifts each change from the caller's adapter past the header rows; for example, with two
     * header views, an insert at 0 becomes an insert at 3.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full change also redraws the header and footer rows.
            wrapAdapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + wrapAdapter.offset(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + wrapAdapter.offset(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + wrapAdapter.offset(), itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + wrapAdapter.offset(), toPosition + wrapAdapter.offset());
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header and footer exist from construction, so settings made before setAdapter
        // already reach them.
        refreshHeader = new RefreshHeader(context);
        footer = new LoadingMoreFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Turning loading off also clears a loading or no-more state that is showing.
            footer.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (wrapAdapter != null) {
            // A full change is needed because the footer row comes or goes with this flag.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept for the callers that pick the footer's spinner style; the footer has one spinner.
     */
    public void setLoadingMoreProgressStyle(int style) {
        footer.progressStyle = style;
    }

    /**
     * Removes the load-more footer for good; loading more still fires at the end of the list.
     */
    public void setNoFootView() {
        footViewShown = false;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shown instead of the list while the adapter has no item.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Also run on each item change and in setAdapter, so the swap holds whichever of the empty
        // view and the adapter is set first.
        updateEmptyView();
    }

    /**
     * Opens the refresh header and fires onRefresh, as a pull does.
     */
    public void refresh() {
        // With pull refresh off or no listener, nothing happens, not even the header opening.
        if (pullRefreshEnabled && loadingListener != null) {
            refreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            // Scrolls to row 0 so the opened header is in view.
            scrollToPosition(0);
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
        // A refresh clears the no-more flag, so loading more works again on the new data.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        // Keeps the no-more text if setNoMore(true) was called during the load.
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * While true, the footer says there is no more and onLoadMore does not fire.
     */
    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footer.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            // The old adapter stops reporting to this view before the new one is hooked up.
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // Registered on the caller's adapter, not the wrapper, so the caller's notify calls pass
        // through dataObserver and get shifted.
        adapter.registerAdapterDataObserver(dataObserver);
        updateEmptyView();
    }

    /**
     * A grid set after the adapter gets the same whole-row headers as one set before it.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (wrapAdapter != null) {
            // onAttachedToRecyclerView set the span lookup only on the manager present at
            // setAdapter time, so a grid set later needs it here.
            wrapAdapter.spanWholeRows(layout);
        }
    }

    private void updateEmptyView() {
        if (emptyView != null && wrapAdapter != null) {
            // Counts only the caller's items, so header views alone do not keep the list shown.
            boolean empty = wrapAdapter.adapter.getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
            // The whole list hides while empty, headers included.
            setVisibility(empty ? GONE : VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only when the list comes to rest, and only if loading more is wanted, allowed,
        // not already running, not ended, and no refresh is running.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingData || noMore
                || refreshHeader.state == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager, so grids work too; other managers give
        // NO_POSITION (-1), which never reaches the last item.
        int lastVisible = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : NO_POSITION;
        int itemCount = wrapAdapter.adapter.getItemCount();
        // The caller's last item sits at offset + itemCount - 1. For example, with one header view
        // and 20 items, it is position 21, so showing 21 or the footer at 22 fires.
        if (itemCount > 0 && lastVisible >= wrapAdapter.offset() + itemCount - 1) {
            // Set before the callback, so another stop during the load does not fire again.
            loadingData = true;
            footer.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Covers a move that arrives without a recorded down; its first delta is then zero.
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                // The pull counts only at the top, with refresh allowed and not running, and only
                // on a downward move or while the header is already open. With DRAG_RATE 2, a 100
                // px drag grows the header by 50 px.
                if (pullRefreshEnabled && loadingListener != null && isOnTop()
                        && refreshHeader.state != RefreshHeader.STATE_REFRESHING
                        && (deltaY > 0 || refreshHeader.getVisibleHeight() > 0)) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    // The list's own scrolling is skipped for this move, so the content stays put
                    // while the header grows.
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // releaseAction also closes a header pulled short of full height. onRefresh fires
                // only when it reports that a refresh started.
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isOnTop() {
        // The header has a parent only while row 0 is laid out in the list.
        return refreshHeader.getParent() != null;
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * The refresh header, the header views, the adapter's items, then the footer.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        int offset() {
            // The refresh header is always counted, so the offset is at least 1; with three header
            // views it is 4.
            return 1 + headerViews.size();
        }

        private boolean hasFooter() {
            // The footer row exists only while loading more is on and setNoFootView has not been
            // called.
            return loadingMoreEnabled && footViewShown;
        }

        private boolean isSpecial(int position) {
            // True for header rows and any row after the items; for example, with offset 2 and 5
            // items, positions 0, 1 and 7.
            return position < offset() || position >= offset() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return offset() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                // Header view i, at position i + 1, gets type 10002 + i, which onCreateViewHolder
                // maps back to the same view.
                return TYPE_HEADER_BASE + position - 1;
            }
            if (position >= offset() + adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - offset());
        }

        @Override
        public long getItemId(int position) {
            // Header and footer rows have no stable id.
            return isSpecial(position) ? NO_ID : adapter.getItemId(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(refreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(footer);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
                return new SimpleViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE));
            }
            // Any other type belongs to the caller's adapter.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header and footer rows are fixed views with nothing to bind.
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isSpecial(position)) {
                adapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Runs when the wrapper is set on the list, so a grid set before setAdapter gets
            // whole-row headers here.
            spanWholeRows(recyclerView.getLayoutManager());
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        /**
         * In a grid the headers and the footer take a whole row.
         */
        void spanWholeRows(LayoutManager manager) {
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Items take one span each; for example, in a 3-column grid the headers
                        // and footer take all 3.
                        return isSpecial(position) ? grid.getSpanCount() : 1;
                    }
                });
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Grows as the list is pulled; past its full height a release starts the refresh.
     */
    private static class RefreshHeader extends LinearLayout {
        /**
         * The values rise in order, so onMove's <= test lets it switch only between the first two
         * states.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;

        private final TextView statusText;
        private final int fullHeight;
        int state = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // The full height is 50 dp; for example, 150 px at density 3.
            fullHeight = (int) (50 * getResources().getDisplayMetrics().density);
            statusText = new TextView(context);
            addView(statusText);
            // Starts at height 0, so it takes no space until pulled.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            // The height never goes below 0, so an upward drag can at most close the header.
            getLayoutParams().height = Math.max(0, height);
            requestLayout();
        }

        void onMove(float delta) {
            // Moves only an open header or a downward pull.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (state <= STATE_RELEASE_TO_REFRESH) {
                    // Normal or release is chosen by height alone; for example, past 150 px at
                    // density 3 it reads release-to-refresh.
                    setState(getVisibleHeight() > fullHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * Returns true when the release starts a refresh.
         */
        boolean releaseAction() {
            boolean refreshing = false;
            if (state == STATE_RELEASE_TO_REFRESH) {
                setState(STATE_REFRESHING);
                refreshing = true;
            }
            // A header that is not refreshing closes; a refreshing one keeps the full height
            // setState gave it.
            if (state != STATE_REFRESHING) {
                setVisibleHeight(0);
            }
            return refreshing;
        }

        void refreshComplete() {
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }

        void setState(int state) {
            this.state = state;
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    statusText.setText(R.string.xrecyclerview_release_to_refresh);
                    break;
                case STATE_REFRESHING:
                    statusText.setText(R.string.xrecyclerview_refreshing);
                    // Entering the refresh state snaps the header to full height, whether from a
                    // release or from refresh().
                    setVisibleHeight(fullHeight);
                    break;
                default:
                    statusText.setText(R.string.xrecyclerview_pull_to_refresh);
            }
        }
    }

    /**
     * Loading while more is asked for, no more at the end, else hidden.
     */
    private static class LoadingMoreFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NOMORE = 2;

        private final AVLoadingIndicatorView indicator;
        private final TextView text;
        int progressStyle;

        LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indicator = new AVLoadingIndicatorView(context);
            addView(indicator);
            text = new TextView(context);
            addView(text);
            setState(STATE_COMPLETE);
        }

        void setState(int state) {
            // The spinner shows only while loading. The text reads no-more or loading, and the
            // whole footer hides when complete.
            indicator.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            text.setText(state == STATE_NOMORE ? R.string.xrecyclerview_nomore : R.string.xrecyclerview_loading);
            setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
        }
    }
}
