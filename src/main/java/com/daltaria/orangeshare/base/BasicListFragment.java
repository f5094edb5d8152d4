/*
 * Base fragment for a list built on XRecyclerView that supports pull-to-refresh and load-more.
 * Subclasses assign mRecycler and mRootView, then call initialRecyclerLoadingOptions to push the
 * stored enable flags to the recycler and route its loading events to the registered callbacks.
 * The setters can be called before or after the recycler exists: flags are kept in fields and are
 * applied at once only when the recycler is present.
 */
package com.daltaria.orangeshare.base;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public abstract class BasicListFragment extends Fragment {
    public static interface LoadMoreCallback{
        public void onLoadMore();
    }

    public static interface PullRefreshCallback {
        public void onPullRefresh();
    }

    public static interface OnListFragmentListener{
        public int scrollVerticallyBy(int dy, int pastDistance, RecyclerView.Recycler recycler, RecyclerView.State state);
    }

    protected XRecyclerView mRecycler;
    protected View mRootView;
    protected LoadMoreCallback mLoadMoreCallback;
    protected PullRefreshCallback mPullRefreshCallback;

    protected OnListFragmentListener mOnListFragmentListener;
    /**
     * Defaults are load-more on and pull-refresh off until a setter changes them;
     * initialRecyclerLoadingOptions applies whatever values are current.
     */
    protected boolean loadMoreEnable=true;
    protected boolean pullRefreshEnable=false;

    public XRecyclerView getRecycler() {
        return mRecycler;
    }

    public View getRootView() {
        return mRootView;
    }

    protected void initialRecyclerLoadingOptions(){
        // Does nothing until a subclass has assigned mRecycler, so it must be called after the
        // recycler is created.
        if(mRecycler==null) return;

        mRecycler.setPullRefreshEnabled(pullRefreshEnable);
        mRecycler.setLoadingMoreEnabled(loadMoreEnable);
        // The listener reads the callback fields on each event, so callbacks set after this call
        // still receive events, and a null callback simply drops the event.
        mRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if(mPullRefreshCallback!=null)
                    mPullRefreshCallback.onPullRefresh();
            }

            @Override
            public void onLoadMore() {
                if(mLoadMoreCallback!=null)
                    mLoadMoreCallback.onLoadMore();
            }
        });
    }

    //延长distance距离的滑动
    public void scrollVerticallyBy(int distance) {
        // Requires mRecycler to be assigned; it scrolls by distance pixels on the vertical axis
        // only.
        mRecycler.scrollBy(0, distance);
    }

    //设置是否开启翻页
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        if(mRecycler!=null) {
            mRecycler.setLoadingMoreEnabled(loadMoreEnable);
        }
        this.loadMoreEnable = loadMoreEnable;
    }

    //设置翻页事件监听器
    public void setLoadMoreCallback(LoadMoreCallback loadMoreCallback) {
        mLoadMoreCallback = loadMoreCallback;
    }

    //设置是否开启下拉刷新
    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        if(mRecycler!=null) {
            mRecycler.setPullRefreshEnabled(pullRefreshEnable);
        }
        this.pullRefreshEnable = pullRefreshEnable;
    }

    //设置下拉刷新事件监听器
    public void setPullRefreshCallback(PullRefreshCallback pullRefreshCallback) {
        mPullRefreshCallback = pullRefreshCallback;
    }

    //设置List事件监听器
    public void setOnListFragmentListener(OnListFragmentListener listener) {
        mOnListFragmentListener=listener;
    }
}
