/*
 * Lists the notices the current user has published and lets each one be deleted. A presenter loads
 * the list on creation and on retry. Its callbacks replace or extend the adapter's data, show
 * loading, empty or error states, and open or close a waiting dialog. A delete button press sends
 * the row's position and notice id to the presenter, which reports back through removeNotice.
 * Tapping a row opens the detail page in a web view as the author's own notice.
 */
package com.daltaria.orangeshare.ui.notice.school.released;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.StringUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.MySendNoticeAdapter;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.MineSendNoticeEntity;
import com.belvotia.core.notice.sent.SentNoticeContract;
import com.belvotia.core.notice.sent.SentNoticePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

/**
 * 已发布的校园公告
 */
public class SchoolNoticeReleasedActivity extends AbstractActivity implements SentNoticeContract.SentNoticeView,
        XRecyclerView.LoadingListener {
    /**
     * Receives myDeleteClickListener in initView; field initializers run before onCreate, so that
     * listener is already set even though it is declared further down.
     */
    private MySendNoticeAdapter adapter;
    private List<MineSendNoticeEntity> msgList = new ArrayList<>();
    private XRecyclerView rcv_message;
    private MultipleStatusView view_statusContainer;
    /**
     * Detached in onDestroy.
     */
    private SentNoticeContract.SentNoticePresenter presenter = new SentNoticePresenterImpl(this);
    //Notice
    private Button btn_send_notice;


    @Override
    protected int getContentLayout() {
        return R.layout.notice_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        onShowLoading();
        // A retry only re-runs initData and does not return the container to the loading state.
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        initData();
    }

    private void initView() {
        setTitle(R.string.my_released);
        // The back arrow is handled in onClick, which finishes the screen.
        img_headLeft.setOnClickListener(this);
        //列表
        rcv_message = findView(R.id.rcv_compus_notices);
        rcv_message.setLoadingMoreEnabled(true);

        rcv_message.setLoadingListener(this);
        rcv_message.setLoadingMoreProgressStyle(22);
        view_statusContainer = findView(R.id.view_status_container);
        btn_send_notice = findView(R.id.btn_send_notice);
        // The shared notice_school layout includes a send button, which is hidden on this screen.
        btn_send_notice.setVisibility(View.GONE);

        adapter = new MySendNoticeAdapter(this, msgList, myDeleteClickListener);
        adapter.attachToRecyclerView(rcv_message);
        // Shows the empty state when the adapter reports a count below 1, for example 0.
        adapter.setDataChangedCallback(dataCount -> {
            if (dataCount < 1) {
                view_statusContainer.showEmpty();
            }
        });
        adapter.setOnItemClickListener(data -> {
            String accessToken = DataRepository.getInstance().getAccessToken();//AccessToken
            String schoolId = DataRepository.getInstance().getSchoolId();
            // Concatenating with "" turns noticeId into a String, whatever its declared type.
            String noticeId = "" + data.noticeId;
            // selfPublish and isRead are fixed to true here, while the received list passes each
            // item's own read flag.
            boolean selfPublish = true;
            boolean isShare = false;
            boolean isRead = true;
            String uId = DataRepository.getInstance().getLocalUser().getEncodeUid();
            String url = "https://notice.example/h5_v2_1/notice_detail?"
                    + "schoolId={schoolId}&"
                    + "noticeId={noticeId}&"
                    + "selfPublish={selfPublish}&"
                    + "isShare={isShare}&"
                    + "isRead={isRead}&"
                    + "AccessToken={accessToken}&"
                    + "uid={uid}";

            String queryParams = StringUtils.format(url, schoolId, noticeId, selfPublish, isShare, isRead, accessToken, uId);
            Intent intent = new Intent(SchoolNoticeReleasedActivity.this, WebViewActivity.class);
            intent.putExtra("noticeId", noticeId)
                    .putExtra("web_site", queryParams)
                    .putExtra("notice_title", data.title)
                    .putExtra("head_title", ResourceUtils.getString(R.string.notice_detail))
                    .putExtra("head_right_isShare", false);
            // A plain start: no result is expected, so nothing is updated when the page closes.
            SchoolNoticeReleasedActivity.this.startActivity(intent);
        });
    }

    private void initData(){
        presenter.refresh();
    }

    /*刷新数据*/
    @Override
    public void refreshSuccess(List<MineSendNoticeEntity> source) {
        view_statusContainer.showContent();
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(source);
        adapter.notifyDataChanged();
        rcv_message.refreshComplete();
    }

    @Override
    public void onShowEmpty() {
        view_statusContainer.showEmpty();
    }

    @Override
    public void onShowError() {
        view_statusContainer.showError();
        rcv_message.refreshComplete();
    }

    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override
    public void onShowWaitingDialog() {
        showWaitingDialog(false);
    }

    @Override
    public void onCloseWaitingDialog() {
        closeWaitingDialog();
    }

    @Override
    public void removeNotice(int position) {
        // The position comes from the presenter, which was given it by myOnDeleteClick.
        adapter.getDataSource().remove(position);
        adapter.notifyDataChanged();
        // A reload is triggered only when exactly five rows remain after removal: deleting from 6
        // rows leaves 5 and reloads, while deleting from 7 leaves 6 and does not.
        if(adapter.getDataSource().size() == 5){
            onPullDownToRefresh();
        }
    }

    //删除按钮监听
    MySendNoticeAdapter.MyDeleteClickListener myDeleteClickListener = new MySendNoticeAdapter.MyDeleteClickListener() {

        @Override
        public void myOnDeleteClick(int pos, View item) {
            // The position is passed so that removeNotice can later drop that row, and it is also
            // used here to read the row's notice id.
            presenter.deleteNotice(pos, "" + adapter.getDataSource().get(pos).noticeId);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.img_head_left) {
            finish();
        }
    }

    // 下拉刷新
    public void onPullDownToRefresh() {
        // Starts the list's refresh after 500 ms; the refresh reaches onRefresh and then
        // presenter.refresh.
        ThreadUtil.postDelayed(() -> rcv_message.refresh(), 500);
    }

    // 上拉加载
    @Override
    public void onLoadMore() {
        // Both indicators are ended right after the request is sent, without waiting for
        // loadMoreSuccess.
        presenter.loadMore();
        rcv_message.loadMoreComplete();
        rcv_message.refreshComplete();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    public void onNoticeDataSetChanged() {
        // Redraws the list from the adapter's current data source.
        adapter.notifyDataChanged();
    }

    @Override
    public void onRequestError(String errorMessage) {
        // Only shows the message and leaves the list's indicators as they are.
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void loadMoreSuccess(List<MineSendNoticeEntity> data) {
        // Appends the next page to the existing rows.
        adapter.getDataSource().addAll(data);
        adapter.notifyDataChanged();
        rcv_message.loadMoreComplete();
    }

    @Override
    public void noMore() {
        // Marks the list as having no further pages.
        rcv_message.setNoMore(true);
    }
}
