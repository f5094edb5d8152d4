/*
 * Shows a paged list of leave requests for the user's school and keeps it up to date with events
 * from elsewhere in the app. TimeCardListPresenter fetches each page and answers through
 * refreshSuccess, loadMoreSuccess, noMore or onPresenterError. Those callbacks fill
 * TimeCardListAdapter and switch the status container between loading, content, empty and error.
 * Pull-to-refresh, the retry button, a new intent and a "-1" AskForLeaveEvent all reload from the
 * first page, while load-more appends the next one. Other event ids mark matching rows as seen in
 * place, and tapping a row opens its detail screen.
 */
package com.daltaria.orangeshare.ui.classmanage.timecard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.alviro.xui.activity.AbstractActivity;
import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.StatusBarUtil;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.AskForLeaveEvent;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveCountEvent;
import com.daltaria.orangeshare.ui.classmanage.applydetail.KindergartenApplicationDetailActivity;
import com.daltaria.orangeshare.ui.leave.askforleave.AskForLeaveActivity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.AskForLeaveEntity;

import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceCardManagerActivity extends AbstractActivity implements AbstractRecycleViewHolderAdapter.ItemClickListener<AskForLeaveEntity>,TimeCardList.View {

    private XRecyclerView rcv_signin_detail;
    private TimeCardListAdapter askAdapter;
    /**
     * Read once from DataRepository in onCreate; every later load, refresh and retry reuses it.
     */
    private String schoolId = "";
    /**
     * Built during field initialization with this screen as its view, so it exists before onCreate
     * issues the first load.
     */
    TimeCardList.Presenter presenter = new TimeCardListPresenter(this);
    private MultipleStatusView view_statusContainer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_apply_kindergarten_list;
    }

    /**
     * Appends a further page below the rows already shown and ends the load-more indicator; the
     * status container is left as it is.
     */
    @Override
    public void loadMoreSuccess(List<AskForLeaveEntity> data) {
        askAdapter.getDataSource().addAll(data);
        askAdapter.notifyDataChanged();
        rcv_signin_detail.loadMoreComplete();
    }

    /**
     * The presenter calls this after a page that reports no next page, telling the list that no
     * more pages exist.
     */
    @Override
    public void noMore() {
        rcv_signin_detail.setNoMore(true);
    }

    /**
     * Only the header's right button is handled here; it opens the leave request form once
     * throttled repeat taps have been dropped.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.txt_head_right:
                Intent intent = new Intent(this, AskForLeaveActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.xui_head_background));
        StatusBarUtil.setTranslucent(AttendanceCardManagerActivity.this);
        setTitle(getString(R.string.title_time_card, "小一班"));

        // With app type "T" the header's right button is hidden, so the leave request form cannot
        // be opened from this screen.
        if ("T".equals(DataRepository.getInstance().getAppType())) {
            txt_headRight.setVisibility(View.GONE);
        }
        rcv_signin_detail = findView(R.id.rcv_signin_detail);
        view_statusContainer = findView(R.id.view_status_container);
        schoolId = DataRepository.getInstance().getSchoolId();
        askAdapter = new TimeCardListAdapter(this, rcv_signin_detail);
        rcv_signin_detail.setLoadingMoreProgressStyle(22);
        rcv_signin_detail.setPullRefreshEnabled(true);
        rcv_signin_detail.setLoadingMoreEnabled(true);

        // Refresh passes false so the presenter restarts at page 1; load-more passes true so it
        // continues from the page after the last one loaded.
        rcv_signin_detail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.onLoadAskForLeaveList(0,schoolId,false);
            }

            @Override
            public void onLoadMore() {
                presenter.onLoadAskForLeaveList(0,schoolId, true);
            }
        });
        askAdapter.setOnItemClickListener(this);
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_statusContainer.showLoading();
                presenter.onLoadAskForLeaveList(0,schoolId, false);
            }
        });
        view_statusContainer.showLoading();
        presenter.onLoadAskForLeaveList(0,schoolId, false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Pairs with the registration in onCreate so EventBus no longer delivers events to this
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AskForLeaveEvent event) {
        // A leave id of "-1" reloads the whole list. Any other id sets seeFlag to "1" on every
        // loaded row with that id, which the adapter draws with the see_flag_1 text in green.
        if (event.getLeaveId().equals("-1")) {
            rcv_signin_detail.refresh();
        } else {
            for (int i = 0; i < askAdapter.getDataSource().size(); i++) {
                // Ids are compared as text, so a row whose id is 42 matches the event id "42".
                if (String.valueOf(askAdapter.getDataSource().get(i).id).equals(event.getLeaveId())) {
                    askAdapter.getDataSource().get(i).seeFlag = "1";
                }
            }
            askAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onItemClick(AskForLeaveEntity data) {
        if (!ViewUtils.isThrottled(rcv_signin_detail)) {
            Intent intent = new Intent(this, KindergartenApplicationDetailActivity.class);
            // The detail screen reads the id as a string under its PARAM_ID key.
            intent.putExtra(KindergartenApplicationDetailActivity.PARAM_ID, data.id.toString());
            startActivity(intent);
        }
    }

    /**
     * A new intent for this running screen only refreshes the list; its extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        rcv_signin_detail.refresh();
    }

    /**
     * An error can end either a refresh or a load-more, so both indicators are stopped. Rows
     * already on screen stay with just a toast, and the error page with its retry button appears
     * only when the list is empty.
     */
    @Override
    public void onPresenterError(int code, String message) {
        rcv_signin_detail.loadMoreComplete();
        rcv_signin_detail.refreshComplete();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(code, message));
        if (askAdapter.getDataSource().isEmpty()) {
            view_statusContainer.showError();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refreshSuccess(List<AskForLeaveEntity> data) {
        // Posted on every successful refresh so subscribers elsewhere can update their counts.
        // showContent runs first, and showEmpty below overrides it when the page has no records.
        EventBus.getDefault().post(new UnAskForLeaveCountEvent());
        view_statusContainer.showContent();
        askAdapter.getDataSource().clear();
        askAdapter.getDataSource().addAll(data);
        askAdapter.notifyDataChanged();
        if (ListUtils.isEmpty(data)) {
            view_statusContainer.showEmpty();
        }
        rcv_signin_detail.refreshComplete();
    }
}
