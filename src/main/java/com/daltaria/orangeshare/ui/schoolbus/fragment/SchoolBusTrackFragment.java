/*
 * Shows one class's school-bus card records for one day and one range (boarding or getting off), a
 * page at a time. onActivityCreated reads the range and class id from the arguments, then initView
 * builds the adapter, registers with EventBus and asks the presenter for page 1. The presenter
 * answers through the ISchoolBusView callbacks, which replace the list on a fresh load, append to
 * it on load-more, or show an error. A new class (ChoiceClassEvent), a new date (onSelectDate) or
 * a pull-to-refresh each restart at page 1. A ClassBusEvent marks one child's card as
 * teacher-swiped in place, without a reload.
 */
package com.daltaria.orangeshare.ui.schoolbus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alviro.xui.adapter.AbstractRecycleViewHolderAdapter;
import cn.alviro.xui.fragment.AbstractV4Fragment;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.ToastUtils;
import cn.alviro.xui.util.ViewUtils;
import cn.alviro.xui.widget.MultipleStatusView;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.errors.ErrorCodes;
import com.daltaria.orangeshare.eventbus.ChoiceClassEvent;
import com.daltaria.orangeshare.eventbus.ClassBusEvent;
import com.daltaria.orangeshare.presenter.ISchoolBusPresenter;
import com.daltaria.orangeshare.presenter.impl.SchoolBusPresenter;
import com.daltaria.orangeshare.ui.schoolbus.AttendanceDetailActivity;
import com.daltaria.orangeshare.ui.schoolbus.adapter.SchoolBusTrackAdapter;
import com.daltaria.orangeshare.view.ISchoolBusView;
import com.daltaria.orangeshare.widget.fragment.SelectDateFragment;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.ClassSchoolBusEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    范围（上车-0  下车-1）
 */
public class SchoolBusTrackFragment extends AbstractV4Fragment implements
        AbstractRecycleViewHolderAdapter.ItemClickListener<ClassSchoolBusEntity>, ISchoolBusView, SelectDateFragment.SelectDateCallback {

    private static final String RANGE = "range";
    public static final String CLASS_ID = "classId";//班级id
    public static final String CHILD_NO_SWIPE_CARD = "NO";//孩子未刷卡
    public static final String TEACHER_SWIPE_CARD = "TC";//老师刷卡

    private XRecyclerView mRecyclerView;
    private TextView mSelectDate;
    private MultipleStatusView view_statusContainer;
    private SchoolBusTrackAdapter mAdapter;
    /**
     * Created with this fragment as its view, and detached again when the view or the fragment is
     * destroyed.
     */
    private ISchoolBusPresenter schoolBusPresenter = new SchoolBusPresenter(this);
    /**
     * mPageNo is the last page requested; load-more adds one and every fresh load sets it back to
     * 1. mRange holds the value read from the arguments.
     */
    private int mPageNo = 1, mRange;
    private int pageSise = 20;//每页20项
    private String mSchoolId;//幼园id
    /**
     * Kept in the yyyy-MM-dd form that is sent to the server; the date label uses a different
     * form.
     */
    private String mDate;//日期
    private String mClassId;//班级id
    /**
     * A single dialog instance, reused for every date pick.
     */
    private SelectDateFragment selectDateFragment = new SelectDateFragment();

    /**
     * Stores the range and class id in the arguments, where onActivityCreated reads them back;
     * with a null classId no first request is sent until a ChoiceClassEvent supplies an id.
     */
    public static SchoolBusTrackFragment getInstance(int range, String classId) {
        SchoolBusTrackFragment sbtf = new SchoolBusTrackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RANGE, range);
        bundle.putString(CLASS_ID, classId);
        sbtf.setArguments(bundle);
        return sbtf;
    }

    private void initView() {
        view_statusContainer = findView(R.id.view_status);
        // This and mClassId must both be non-null for the first request, a refresh, a retry or a
        // date change to be sent.
        mSchoolId = DataRepository.getInstance().getSchoolId();
        mDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));//默认为系统当前时间
        mRecyclerView = findView(R.id.rcv_school_bus_info);
        mSelectDate = findView(R.id.tv_select_date);
        mSelectDate.setOnClickListener(this);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        // mRange must already be set here, because the adapter keeps the range it is given.
        mAdapter = new SchoolBusTrackAdapter(getContext(), mRecyclerView, mRange);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request, so the second batch of 20 is asked
                // for as page 2.
                mPageNo++;
                schoolBusPresenter.requestClassSchoolBusTrack(mSchoolId, mClassId, mDate, mPageNo, mRange, pageSise);
            }

            @Override
            public void onRefresh() {
                mPageNo = 1;
                if (mSchoolId != null && mClassId != null) {
                    schoolBusPresenter.requestClassSchoolBusTrack(mSchoolId, mClassId, mDate, mPageNo, mRange, pageSise);
                }
            }
        });
        // A retry repeats the request with the current page, date and class.
        view_statusContainer.setOnRetryClickListener(v -> {
            if (mSchoolId != null && mClassId != null) {
                schoolBusPresenter.requestClassSchoolBusTrack(mSchoolId, mClassId, mDate, mPageNo, mRange, pageSise);
            }
        });
        mAdapter.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroy, so ClassBusEvent and ChoiceClassEvent
        // posts reach the fragment while it exists.
        EventBus.getDefault().register(this);
        // The loading view stays until the presenter answers with data or an error.
        view_statusContainer.showLoading();
        mPageNo = 1;
        if (mSchoolId != null && mClassId != null) {
            schoolBusPresenter.requestClassSchoolBusTrack(mSchoolId, mClassId, mDate, mPageNo, mRange, pageSise);
        }
    }

    private void selectDate() {
        // This local variable shadows the field, so only the label gets the display form and the
        // server-format mDate is left alone.
        String mDate = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));//默认为系统当前时间
        mSelectDate.setText(mDate);
    }

    /**
     * Delivered on the main thread, so it can touch views; picking a class always reloads page 1,
     * even when the new id equals the old one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choiceClass(ChoiceClassEvent classEvent) {
        mClassId = classEvent.getClassId();
        mPageNo = 1;
        schoolBusPresenter.requestClassSchoolBusTrack(mSchoolId, mClassId, mDate, mPageNo, mRange, pageSise);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_school_bus_info;
    }

    @Override
    public void noMoreInfo() {
        mRecyclerView.setNoMore(true);
    }

    @Override
    public void notifyViewError(int errorCode, String message) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read before initView, because both the adapter and the first request need the range and
        // class id.
        mRange = getArguments().getInt(RANGE);
        mClassId = getArguments().getString(CLASS_ID);
        initView();
        selectDate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_select_date:
                // The date picker opens at most once within the 3000 throttle window passed to the
                // helper; the callback is set again before each show.
                if (!ViewUtils.isThrottled(v, 3000)) {
                    selectDateFragment.setSelectDateCallback(this);
                    selectDateFragment.show(getFragmentManager(), "select_time");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.schoolBusPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.schoolBusPresenter.detachView();
    }

    /**
     * Marks every row whose child id matches as swiped by a teacher: tag 0 writes "TC" into the
     * boarding time, and any other tag writes it into the getting-off time. The change only shows
     * if the range matches; for example, a tag 0 event on a range 1 list changes a field that
     * range 1 never displays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ClassBusEvent event) {
        for (int i = 0; i < mAdapter.getDataSource().size(); i++) {
            if (TextUtils.equals(mAdapter.getDataSource().get(i).getChildId(), event.getChildId())) {
                if (event.getTag() == 0) {
                    mAdapter.getDataSource().get(i).setOnBusTime(TEACHER_SWIPE_CARD);
                } else {
                    mAdapter.getDataSource().get(i).setOffBusTime(TEACHER_SWIPE_CARD);
                }
                mAdapter.notifyDataChanged();
            }
        }
    }

    @Override
    public void onItemClick(ClassSchoolBusEntity classSchoolBusEntity) {
        // Passes the server-format date along with this list's range and class, so the detail
        // screen shows the same day and range as the tapped row.
        Intent intent = new Intent(getContext(), AttendanceDetailActivity.class);
        intent.putExtra("childName", classSchoolBusEntity.getChildName());
        intent.putExtra("childId", classSchoolBusEntity.getChildId());
        intent.putExtra("date", mDate);
        intent.putExtra("range", mRange);
        intent.putExtra("classId", mClassId);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreInfo(List<ClassSchoolBusEntity> list) {
        mRecyclerView.loadMoreComplete();
        mAdapter.getDataSource().addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSchoolBusInfo(List<ClassSchoolBusEntity> dataResource) {
        view_statusContainer.showContent();
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
        mAdapter.getDataSource().clear();
        mAdapter.getDataSource().addAll(dataResource);
        mAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(dataResource)) {
            view_statusContainer.showEmpty();//无数据
        } else {
            view_statusContainer.showContent();
        }
    }

    @Override
    public void onPresenterError(int errorCode, String message) {
        mRecyclerView.loadMoreComplete();
        mRecyclerView.refreshComplete();
        view_statusContainer.showError();
        ToastUtils.showToast(ErrorCodes.getErrorMessage(errorCode,message));
    }


    @Override
    public void onSelectDate(String serverDate, String showDate) {
        mSelectDate.setText(showDate);
        mPageNo = 1;
        mDate = serverDate;
        if (mSchoolId != null && mClassId != null) {
            schoolBusPresenter.requestClassSchoolBusTrack(mSchoolId, mClassId, mDate, mPageNo, mRange, pageSise);
        }
    }
}
