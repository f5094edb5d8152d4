/*
 * Fragment that lists leave requests with pull to refresh and load more, filtered by a view flag,
 * a school id and a class id. The host sets these through setters before loading. initView builds
 * the list and wires refresh, load more, retry and item taps to the presenter. The presenter
 * reports back through refreshSuccess, loadMoreSuccess, noMore and onPresenterError, which update
 * the list and the status view. Tapping a row opens the leave detail screen with the row's id and
 * the view flag.
 */
package com.daltaria.orangeshare.ui.usuallymaterial;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.base.BasicClassifyFragment;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.AskForLeaveSuccessEvent;
import com.daltaria.orangeshare.ui.leave.askforleavedetail.AskForLeaveDetailActivity;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveContactList;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListPresenter;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskListAdapter;
import com.belvotia.core.data.entity.AskForLeaveEntity;

import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * @des 请假单
 */
public class AskForLeaveFragment extends BasicClassifyFragment implements AskForLeaveContactList.View {
    /**
     * The presenter is built with this fragment as its view and detached in onDestroy.
     */
    AskForLeaveContactList.Presenter presenter = new AskForLeaveListPresenter(this);
    private int seeFlag;
    /**
     * School and class ids start empty and are sent to the presenter as they stand unless a setter
     * replaces them.
     */
    private String schoolId = "";
    private String classId = "";
    private AskListAdapter adapter;
    private XRecyclerView rcv_signInDetail;
    private MultipleStatusView view_statusContainer;
    /**
     * When false, initData loads the list and tells the change listener; when true, initData does
     * nothing.
     */
    private Boolean aBoolean;
    private int item;
    public onFragmentChangeLitener onFragmentChangeLintener;
    public interface onFragmentChangeLitener{
        void onChangeSuccess(Integer item);
    }

    /**
     * Returns how many rows the adapter holds right now, which counts every loaded row; adapter
     * exists only after initView has run.
     */
    public int getUnReadSize() {
        return adapter.getDataSource().size();
    }

    @SuppressWarnings("unused")
    @Override
    public void onPresenterError(int errorCode, String message) {
        // Stops both the refresh and the load-more spinners, whichever request failed, so neither
        // stays spinning.
        if(rcv_signInDetail!=null){
            rcv_signInDetail.loadMoreComplete();
            rcv_signInDetail.refreshComplete();
        }
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode));
        // The error page is shown only when nothing is loaded yet; an error after rows are on
        // screen leaves them visible with just a toast.
        if (view_statusContainer != null && adapter.getDataSource().isEmpty()) {
            view_statusContainer.showError();
        }
    }

    @Override
    public void initData() {
        if(!aBoolean){
            // false asks for the first page, as a refresh does; the listener then receives the
            // index set through setItem.
            presenter.onLoadAskForLeaveList(seeFlag,schoolId,classId,false);
            if(onFragmentChangeLintener!=null){
                onFragmentChangeLintener.onChangeSuccess(item);
            }
        }
    }

    @Override
    public View initView(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(R.layout.item_askfor_fragment, null);
        rcv_signInDetail= (XRecyclerView) root.findViewById(R.id.rcv_askfor_detail);
        view_statusContainer = (MultipleStatusView) root.findViewById(R.id.view_status_container);
        // Passes style code 22 to the list's load-more progress indicator.
        rcv_signInDetail.setLoadingMoreProgressStyle(22);
        rcv_signInDetail.setLoadingMoreEnabled(true);
        rcv_signInDetail.setPullRefreshEnabled(true);
        rcv_signInDetail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.onLoadAskForLeaveList(seeFlag,schoolId,classId,false);
            }

            @Override
            public void onLoadMore() {
                presenter.onLoadAskForLeaveList(seeFlag, schoolId, classId, true);
            }
        });
        rcv_signInDetail.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AskListAdapter(getContext(), rcv_signInDetail);
        adapter.setOnItemClickListener(new AbstractRecycleViewHolderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                final AskForLeaveEntity askForLeaveEntity = (AskForLeaveEntity) item;
                // The tap is ignored while the list view is throttled, which keeps rapid taps from
                // opening the detail screen several times.
                if(!ViewUtils.isThrottled(rcv_signInDetail)){
                    Intent intent = new Intent(getActivity(), AskForLeaveDetailActivity.class);
                    // The entity id is sent as a string, and the view flag goes with it as
                    // leaveType.
                    intent.putExtra("leaveId",askForLeaveEntity.id.toString());
                    intent.putExtra("leaveType",seeFlag);
                    startActivity(intent);
                }
            }
        });
        view_statusContainer.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLoadAskForLeaveList(seeFlag,schoolId,classId,false);
            }
        });
        return root;
    }

    @Override
    public void loadMoreSuccess(List<AskForLeaveEntity> message) {
        // Appends the next page after the rows already shown, then ends the load-more spinner.
        adapter.getDataSource().addAll(message);
        adapter.notifyDataChanged();
        rcv_signInDetail.loadMoreComplete();
    }

    public void setSeeFlag(int seeFlag) {
        this.seeFlag = seeFlag;
    }

    @Override
    public void noMore() {
        rcv_signInDetail.setNoMore(true);
    }

    @SuppressWarnings("unused")
    @Override
    public void refreshSuccess(List<AskForLeaveEntity> message) {
        // Content is shown first; an empty result then switches to the empty page, so an empty
        // list never shows as blank content.
        view_statusContainer.showContent();
        adapter.getDataSource().clear();
        adapter.getDataSource().addAll(message);
        adapter.notifyDataChanged();
        if(ListUtils.isEmpty(message)){
            view_statusContainer.showEmpty();
        }
        rcv_signInDetail.refreshComplete();
        // Every successful refresh posts an AskForLeaveSuccessEvent on the default EventBus, even
        // when the list is empty.
        EventBus.getDefault().post(new AskForLeaveSuccessEvent());
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();

    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setaBoolean(Boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public void setOnFragmentChangeLintener(onFragmentChangeLitener onFragmentChangeLintener) {
        this.onFragmentChangeLintener = onFragmentChangeLintener;
    }
}
