/*
 * Shows the school notices the user has received, loaded page by page through a presenter that
 * reports back through the view callbacks. refreshSuccess replaces the adapter's data,
 * loadMoreSuccess appends to it, and the empty, error and request-error callbacks switch the
 * status container or end the list's spinners. Tapping a notice opens a web view on a detail page
 * and passes along the row's position. When that screen returns RESULT_OK, the same row is marked
 * read. The header link opens the released list and the send button opens the publish screen; both
 * are hidden when the app type is "P".
 */
package com.daltaria.orangeshare.ui.notice.school.received;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.activities.PublishNoticeActivity;
import com.daltaria.orangeshare.adapter.SchoolNoticeAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.ui.notice.school.released.SchoolNoticeReleasedActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.MineReceivedNoticeEntity;
import com.belvotia.core.notice.received.ReceivedNoticeContract;
import com.belvotia.core.notice.received.ReceivedNoticePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

/**
 * 校园公告
 */
public class SchoolNoticeReceivedActivity extends BaseActivity implements ReceivedNoticeContract.ReceivedNoticeView,XRecyclerView.LoadingListener{
    /**
     * Built over msgList in initView; later code changes the rows only through
     * adapter.getDataSource().
     */
    private SchoolNoticeAdapter adapter;
    private List<MineReceivedNoticeEntity> msgList = new ArrayList<>();

    private MultipleStatusView view_statusContainer;
    private XRecyclerView rcv_message;
    // Notice
    private Button btn_send_notice;
    /**
     * Created with this screen as its view when the field is set up; onDestroy calls detachView as
     * the counterpart.
     */
    private ReceivedNoticeContract.ReceivedNoticePresenter presenter = new ReceivedNoticePresenterImpl(this);
    /**
     * Extra key used both to send the tapped row's position and to read it back in
     * onActivityResult.
     */
    public static final String CURRENT_INDEX = "CURRENT_INDEX";
    /**
     * Request code for the detail screen; onActivityResult matches the literal 16948, so the two
     * must stay equal.
     */
    private final int code = 16948;
    @Override
    protected int getContentLayout() {
        return R.layout.notice_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        niceStatusBar();
        initView();
        // Leaves the container in the loading state until refreshSuccess, onShowEmpty or
        // onShowError replaces it.
        onShowLoading();
    }

    public void initView(){
        setTitle(R.string.status_notice);
        //链接
        txt_headRight.setText(ResourceUtils.getString(R.string.my_publish));
        txt_headRight.setTextColor(ResourceUtils.getColor(R.color.normal_four));
        // Routed to onClick, which matches txt_head_right and opens the released list.
        txt_headRight.setOnClickListener(this);
        txt_headRight.setVisibility(View.VISIBLE);

        btn_send_notice = findView(R.id.btn_send_notice);
        btn_send_notice.setOnClickListener(this);
        //列表
        rcv_message = findView(R.id.rcv_compus_notices);
        rcv_message.setLoadingMoreEnabled(true);
        // Pull-down calls onRefresh and load-more calls onLoadMore, and both forward to the
        // presenter.
        rcv_message.setLoadingListener(this);

        view_statusContainer = findView(R.id.view_status_container);
        //点击状态重试
        this.view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry runs the same first query again and puts the container back into
                // loading.
                presenter.refresh();
                view_statusContainer.showLoading();
            }
        });
        // 进行一次查询
        view_statusContainer.showLoading();
        presenter.refresh();

        adapter = new SchoolNoticeAdapter(SchoolNoticeReceivedActivity.this, msgList);
        adapter.attachToRecyclerView(rcv_message);

        // Hides both entry points to the released and publish screens for app type "P".
        if (DataRepository.getInstance().getAppType().equals("P")) {
            txt_headRight.setVisibility(View.GONE);
            btn_send_notice.setVisibility(View.GONE);
        }

        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener<MineReceivedNoticeEntity>() {
            @Override
            public void onItemClick(MineReceivedNoticeEntity data) {
                String accessToken = DataRepository.getInstance().getAccessToken();//AccessToken
                String schoolId = DataRepository.getInstance().getSchoolId();
                // Position in the current data source, or -1 if the item is not found; it is sent
                // as CURRENT_INDEX so the result can mark this row.
                int currentIndex = adapter.getDataSource().indexOf(data);
                String noticeId = data.noticeId;
                boolean selfPublish = false;
                boolean isShare = false;
                boolean isRead = data.isRead;
                // Named placeholders; the arguments passed to StringUtils.format below follow the
                // same order, with schoolId first and the encoded uid last.
                String url = "https://notice.example/h5_v2_1/notice_detail?"
                        + "schoolId={schoolId}&"
                        + "noticeId={noticeId}&"
                        + "selfPublish={selfPublish}&"
                        + "isShare={isShare}&"
                        + "isRead={isRead}&"
                        + "AccessToken={accessToken}&"
                        + "uid={uid}";

                String queryParams = StringUtils.format(url, schoolId, noticeId, selfPublish, isShare, isRead, accessToken, DataRepository.getInstance().getLocalUser().getEncodeUid());
                Intent intent = new Intent(SchoolNoticeReceivedActivity.this, WebViewActivity.class);
                Intent noticeIntent = intent.putExtra("noticeId", noticeId)
                        .putExtra("web_site", queryParams)
                        .putExtra("notice_title", data.title)
                        .putExtra(CURRENT_INDEX, currentIndex)
                        .putExtra("head_title", ResourceUtils.getString(R.string.notice_detail))
                        .putExtra("head_right_isShare", false);
                // A result-returning start, so a RESULT_OK reply carrying CURRENT_INDEX reaches
                // onActivityResult with this code.
                startActivityForResult(noticeIntent, code);

            }
        });

    }

    /*进入公告详情页重新进行赋值，表示已读*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; any other result leaves the read flags unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 16948:
                    // -1 is the fallback when the extra is absent, and it skips the update.
                    int currentDataIndex = data.getIntExtra(CURRENT_INDEX, -1);
                    if (currentDataIndex != -1) {
                        // Sets the flag on the entity in the list and then redraws, so the row
                        // shows as read without a new query.
                        adapter.getDataSource().get(currentDataIndex).isRead = true;
                        adapter.notifyDataChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The two listeners are registered in initView and are told apart here by view id.
        if(v.getId() == R.id.txt_head_right){
            startActivity(new Intent(SchoolNoticeReceivedActivity.this, SchoolNoticeReleasedActivity.class));
        }else if(v.getId() == R.id.btn_send_notice){
            startActivity(new Intent(SchoolNoticeReceivedActivity.this, PublishNoticeActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    // 下拉刷新
    public void onPullDownToRefresh() {
        // Starts the list's own refresh after a 500 ms delay posted through ThreadUtil.
        ThreadUtil.postDelayed(() -> rcv_message.refresh(), 500);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // The next page arrives in loadMoreSuccess or noMore, or a failure arrives in
        // onRequestError.
        presenter.loadMore();
    }

    public void onLoadMoreComplete(boolean result) {
        rcv_message.loadMoreComplete();
        rcv_message.refreshComplete();

    }

    @Override
    public void onShowEmpty() {
        view_statusContainer.showEmpty();
    }

    @Override
    public void onShowError() {
        view_statusContainer.showError();
        // Also stops the pull-down spinner, so a failed refresh does not keep spinning.
        rcv_message.refreshComplete();
    }

    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void refreshSuccess(List<MineReceivedNoticeEntity> source) {
        // 刷新成功
        view_statusContainer.showContent();
        // A refresh replaces the whole list: clear, add the new page, redraw, then end the
        // spinner.
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(source);
        adapter.notifyDataChanged();
        rcv_message.refreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<MineReceivedNoticeEntity> data) {
        // Appends the page after the existing rows without clearing them.
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
        rcv_message.loadMoreComplete();
    }

    @Override
    public void onRequestError(String errorMessage) {
        // Ends both indicators, because the failing request could have been a refresh or a
        // load-more.
        rcv_message.loadMoreComplete();
        rcv_message.refreshComplete();
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void noMore() {
        // Marks the list as having no further pages.
        rcv_message.setNoMore(true);
    }

}
