/*
 * Shows system notices as a paged list with pull-to-refresh, where NoticeListPresenter does the
 * fetching and calls back into this activity through NoticeContract.View2. XRecyclerView gestures
 * are forwarded to presenter.refresh() or loadMore(). The presenter answers with refreshSuccess,
 * loadMoreSuccess, noMore or one of the error and status callbacks, which switch the
 * MultipleStatusView between loading, content, empty and error. Tapping a notice opens
 * WebViewActivity with a URL chosen by its noticeType. The presenter is tied to this activity from
 * construction until onDestroy detaches it.
 */
package com.daltaria.orangeshare.ui.notice.system;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.adapter.SystemNoticeAdapter;
import com.daltaria.orangeshare.base.BaseActivity;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.notice.list.NoticeContract;
import com.belvotia.core.notice.list.NoticeListPresenter;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.SystemNoticeEntity;

import java.util.ArrayList;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

public class SystemNoticeActivity extends BaseActivity implements NoticeContract.View2 ,XRecyclerView.LoadingListener{

    private SystemNoticeAdapter adapter;

    private XRecyclerView rcv_message;

    private MultipleStatusView view_statusContainer;

    /**
     * Created during field initialisation with this activity as its view, so it exists before
     * onCreate runs; detachView in onDestroy ends the link.
     */
    private NoticeContract.Presenter presenter = new NoticeListPresenter( this);

    /**
     * Backing list handed to the adapter in onCreate; it starts empty.
     */
    private List<SystemNoticeEntity> msgList = new ArrayList<>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_system_notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        niceStatusBar();

        setTitle(R.string.conversation_system_msg);

        rcv_message= findView(R.id.rcv_compus_notices);

        view_statusContainer= findView(R.id.view_status_container);

        adapter = new SystemNoticeAdapter(this, msgList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcv_message.setLayoutManager(linearLayoutManager);
        rcv_message.setAdapter(adapter);
        rcv_message.setLoadingListener(this);

        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                SystemNoticeEntity msg = (SystemNoticeEntity) o;

                // Stays null for any noticeType other than 1 or 2, so tapping such a notice opens
                // nothing.
                Intent intent = null;
                String accessToken = DataRepository.getInstance().getAccessToken();

                switch (msg.noticeType){
                    case 1:

                        intent = new Intent(SystemNoticeActivity.this, WebViewActivity.class);

                        UserInformationEntity userInfo = DataRepository.getInstance().getLocalUser();
                        // Left empty when no local user is stored, so the URL is still built, with
                        // a blank role and uid.
                        String role="";
                        String uid="";
                        if(userInfo!=null){
                            role=userInfo.role;
                            uid = userInfo.getEncodeUid();
                        }

                        // Type 1 opens an in-app page for this notice. The id, access token, role
                        // and encoded uid are passed in the same order as the placeholders.
                        String url = URLUtil.fillParams("https://app.example/h5_v2_1/system_notice?noticeId={noticeId}&AccessToken={accessToken}&role={role}&uid={uid}",
                                Integer.valueOf(msg.noticeId),accessToken,role,uid);
                        intent.putExtra("web_site", url);
                        intent.putExtra("head_title", msg.title);
                        intent.putExtra("head_right_isShare", true);

                        break;

                    case 2:

                        intent = new Intent(SystemNoticeActivity.this, WebViewActivity.class);
                        // Type 2 opens the notice's own linkUrl as given, without adding token or
                        // user parameters.
                        intent.putExtra("web_site", msg.linkUrl);
                        intent.putExtra("head_title", msg.title);
                        intent.putExtra("head_right_isShare", true);

                        break;
                }

                if(intent != null){
                    startActivity(intent);
                }

            }
        });

        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_statusContainer.showLoading();
                presenter.refresh();
            }
        });

        // First load shows the loading state and then fetches; the retry button repeats the same
        // two steps after an error.
        view_statusContainer.showLoading();
        presenter.refresh();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override public void refreshSuccess(List<SystemNoticeEntity> msgEntityList) {
        view_statusContainer.showContent();
        // A refresh replaces the whole list, while loadMoreSuccess only appends.
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(msgEntityList);
        adapter.notifyDataChanged();

        // Both indicators are stopped, whichever gesture started the request.
        rcv_message.loadMoreComplete();
        rcv_message.refreshComplete();
    }

    @Override public void loadMoreSuccess(List<SystemNoticeEntity> msgEntityList) {
        adapter.getDataSource().addAll(msgEntityList);
        adapter.notifyDataChanged();
        loadMoreComplete();
    }

    public void loadMoreComplete() {
        rcv_message.loadMoreComplete();
        rcv_message.refreshComplete();
    }

    @Override public void noMore() {
        rcv_message.setNoMore(true);
    }

    /**
     * Request errors keep the current list and status view, stop the indicators and toast the
     * given description as is.
     */
    @Override public void onRequestError(String errDesc) {
        loadMoreComplete();
        ToastUtils.showToast(errDesc);
    }

    /**
     * Unlike onRequestError, this switches the whole screen to the error state, from which retry
     * refreshes. It toasts the message looked up for errorCode and ignores errDesc.
     */
    @Override public void onPresenterError(int errorCode, String errDesc) {
        view_statusContainer.showError();
        rcv_message.loadMoreComplete();
        rcv_message.refreshComplete();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
    }

    @Override public void onShowEmpty() {
        view_statusContainer.showEmpty();
    }

    public void onShowLoading() {
        view_statusContainer.showLoading();
    }

    @Override public void onShowError() {
        view_statusContainer.showError();
    }


    @Override public void onLoadMore() {
        presenter.loadMore();
    }

    @Override public void onRefresh() {
        presenter.refresh();
    }

    /**
     * Triggers the recycler's own refresh after a 500 ms delay posted through ThreadUtil, rather
     * than at once.
     */
    public void onPullDownToRefresh() {
        ThreadUtil.postDelayed(new Runnable() {
            @Override public void run() {
                rcv_message.refresh();
            }
        },500L);
    }
}
