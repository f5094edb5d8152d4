/*
 * Shows the status message notices in a recycler view. The presenter is given the adapter's own
 * data list, so it fills and clears the same list the adapter shows. It then calls back to redraw
 * the adapter and to switch the container between loading, content and empty. The header button
 * clears all messages after a confirm dialog, and its colour shows whether any messages remain.
 * Tapping a message opens its status detail by statusId.
 */
package com.daltaria.orangeshare.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.status_detail.StatusDetailActivity;
import com.daltaria.orangeshare.adapter.StatusMessageAdapter;
import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.belvotia.core.ui.statuslist.StatusListContract;
import com.belvotia.core.ui.statuslist.StatusListPresenter;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

/**
 * 动态消息
 */

public class StatusMessageActivity extends AbstractActivity implements StatusListContract.StatusListViewContract {

    private XRecyclerView rcv_message;
    /**
     * Starts empty; the adapter wraps it, and the presenter receives it through getDataSource.
     */
    private List<StatusMessageEntity> messages = new ArrayList<>();
    private StatusMessageAdapter messageAdapter;
    private MultipleStatusView view_statusContainer;
    private StatusListContract.StatusListPresenterContract mPresenter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_status_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceStatusBar();
        setTitle(R.string.message);
        txt_headRight.setText(ResourceUtils.getString(R.string.clear));
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.primary_three));
        txt_headRight.setOnClickListener(this);
        rcv_message = findView(R.id.rcv_message_notices);
        view_statusContainer = findView(R.id.view_status_container);
        // Pull-to-refresh and load-more are both off, so the list is filled only by the refresh
        // call in onCreate.
        rcv_message.setLoadingMoreEnabled(false);
        rcv_message.setPullRefreshEnabled(false);
        rcv_message.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                mPresenter.loadMore();
            }
        });
        messageAdapter = new StatusMessageAdapter(this, messages);
        messageAdapter.attachToRecyclerView(rcv_message);
        messageAdapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener<StatusMessageEntity>() {
            @Override
            public void onItemClick(StatusMessageEntity statusMessageEntity) {
                Intent intent = new Intent(StatusMessageActivity.this, StatusDetailActivity.class);
                intent.putExtra("statusId", statusMessageEntity.statusId);
                startActivity(intent);
            }
        });
        // Must come after the adapter exists, since the presenter takes the adapter's data source.
        mPresenter = new StatusListPresenter(this, messageAdapter.getDataSource());
        mPresenter.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Throttled clicks are dropped before any handling.
        if (ViewUtils.isThrottled(v)) return;

        if (v.getId() == R.id.txt_head_right) {
            // With no messages, tapping the clear button does nothing.
            if (!messageAdapter.getDataSource().isEmpty()) {
                BasicDialogWidget.initial(this)
                        .setTitle(ResourceUtils.getString(R.string.reminder))
                        .setContent(ResourceUtils.getString(R.string.confirm_clear_status_message))
                        .setPositiveCallback(new BasicDialogWidget.ButtonClickCallback() {
                            @Override
                            public void onClick() {
                                mPresenter.clearStatuses();
                                // Disabled and greyed after clearing; onNotifyDataSetChanged later
                                // sets the colour but never enables the button again.
                                txt_headRight.setEnabled(false);
                                txt_headRight.setTextColor(ResourceUtils.getColor(R.color.primary_three));
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onNotifyDataSetChanged() {
        // Normal colour when messages exist, the same grey as the disabled state when the list is
        // empty.
        txt_headRight.setTextColor(messageAdapter.getDataSource().size() > 0 ? ResourceUtils.getColor(R.color.normal_four) : ResourceUtils.getColor(R.color.primary_three));
        messageAdapter.notifyDataChanged();
    }

    @Override
    public void onLoadMoreComplete(boolean isEnd) {
        // Ends the footer's loading state after a page arrives.
        rcv_message.loadMoreComplete();
        rcv_message.setNoMore(false);
    }

    @Override
    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onShowContent() {
        view_statusContainer.showContent();
    }

    @Override
    public void onShowEmpty() {
        view_statusContainer.showEmpty();
    }
}
