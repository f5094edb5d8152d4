/*
 * Runs the two attendance requests for an IChildAttendanceView. Each request builds an observable
 * from DataRepository, subscribes on the io scheduler, delivers on the Android main thread and
 * passes the subscription to registerDisposable. Successes go to AskForLeaveDetailConsumer or
 * SwipeCardConsumer. Failures arrive as ApiException in CustomErrorHandler and reach the view only
 * while it is active.
 */
package com.daltaria.orangeshare.presenter.impl;

import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.presenter.IAttendancePresenter;
import com.daltaria.orangeshare.view.IChildAttendanceView;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <b>功能描述：</b>考勤相关presenter<br />
 */

public class AttendancePresenter extends BasePresenter2<IChildAttendanceView> implements IAttendancePresenter {

    /**
     * <p>
     * 构造函数
     * </p>
     */
    public AttendancePresenter(IChildAttendanceView view) {
        super(view);
    }

    @Override
    public void requestAskForLeaveDetail(String childId, String busId) {
        // Failures of this request reach the view through onModelError, carrying both the code and
        // the display message.
        registerDisposable(DataRepository.getInstance().bindChildSchoolBus(childId, busId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AskForLeaveDetailConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        LogUtil.debug("test requestAskForLeaveDetail===error %s", apiException);
                        // 暴露给view层
                        if (isViewActive()) {
                            getView().onModelError(apiException.getCode(), apiException.getDisplayMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestTeacherSwipeCard(String busStaffId, String childIds, int schoolBusSwipeId) {
        // schoolBusSwipeId is also given to SwipeCardConsumer, which passes it back to the view
        // with the result in teacherSwipeSuccess.
        registerDisposable(DataRepository.getInstance().teacherSwipeCard(busStaffId, childIds, schoolBusSwipeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SwipeCardConsumer.create(this, schoolBusSwipeId), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        LogUtil.debug("test requestTeacherSwipeCard===error %s", apiException);
                        // 暴露给view层
                        if (isViewActive()) {
                            // Only the exception message reaches the view here, with no code,
                            // unlike the failure path of requestAskForLeaveDetail.
                            getView().swipeError(apiException.getMessage());
                        }
                    }
                }));
    }
}
