/*
 * A list fragment that shows a StatusDetailCommentAdapter in an XRecyclerView, with an empty-list
 * hint and a no-more footer driven by the adapter's size callback. The adapter must be set through
 * setAdapter before onCreateView runs, or the view is returned without any adapter. Vertical
 * scrolling can be handed to mOnListFragmentListener, which gets both the requested and the
 * consumed distance.
 */
package com.daltaria.orangeshare.activities.status_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BasicListFragment;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class StatusDetailCommentFragment extends BasicListFragment {
    private TextView txt_emptyHint;
    protected StatusDetailCommentAdapter mCommentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_common_xrecycler, null);
        mRecycler = (XRecyclerView) mRootView.findViewById(R.id.rcv_common);
        // When a listener is set, the list scrolls first and the listener's return value becomes
        // the distance reported as scrolled.
        mRecycler.setLayoutManager(new LinearLayoutManager(mRootView.getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                if (mOnListFragmentListener != null) {
                    int scrollL = super.scrollVerticallyBy(dy, recycler, state);
                    return mOnListFragmentListener.scrollVerticallyBy(dy, scrollL, recycler, state);
                } else {
                    return super.scrollVerticallyBy(dy, recycler, state);
                }
            }
        });
        initialRecyclerLoadingOptions();
        txt_emptyHint = (TextView) mRootView.findViewById(R.id.txt_empty_hint);
        txt_emptyHint.setText(R.string.comment_no_data);
        // Hidden until the size callback reports an empty list.
        txt_emptyHint.setVisibility(View.GONE);
        if (mCommentAdapter == null) {
            return mRootView;
        }
        // A size of 0 shows the hint. setNoMore is true only for 1 to 9 items: 5 gives true, while
        // 0 or 12 give false.
        mCommentAdapter.setDataSetChangedCallback((size) -> {
            boolean hasNoData = size < 1;
            txt_emptyHint.setVisibility(hasNoData ? View.VISIBLE : View.GONE);
            mRecycler.setNoMore(size > 0 && size < 10);
        });
        mRecycler.setAdapter(mCommentAdapter);
        // Fires the callback once right away, so the hint and footer match the list before any
        // later change.
        mCommentAdapter.notifyAdapterDataSetChanged();
        return mRootView;
    }

    /**
     * Only views created after this call use the new adapter.
     */
    public void setAdapter(StatusDetailCommentAdapter adapter) {
        mCommentAdapter = adapter;
    }
}
