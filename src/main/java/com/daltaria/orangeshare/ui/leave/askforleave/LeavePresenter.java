/*
 * Runs the leave screen's requests against DataRepository and passes the results back to the view.
 * Each request subscribes on the io scheduler and hands its subscription to registerDisposable.
 * Every callback first checks isViewActive, so nothing reaches a view that is no longer active.
 * Errors go through CustomErrorHandler, which gives an ApiException whose code and message are
 * forwarded to the matching failure callback. loadLeaveType does nothing.
 */
package com.daltaria.orangeshare.ui.leave.askforleave;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LeavePresenter extends BasePresenter2<LeaveContract.View> implements LeaveContract.Presenter {
    public LeavePresenter(LeaveContract.View view) {
        super(view);
    }

    @Override
    public void askForLeave(String schoolId,String[] childId,String leaveDays, String leaveStartTime, String reason, String[] audit, String teacherId) {
        // The dialog is opened before the request starts, and the view closes it in both its
        // success and its failure callbacks.
        if (isViewActive()){
            getView().showLoadingDialog();
        }
        registerDisposable(DataRepository.getInstance().askLeave(schoolId,childId,leaveDays,leaveStartTime,reason,audit,teacherId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    if (isViewActive()) {
                      // The result value itself is not passed on; the view only learns that the
                      // request succeeded.
                      getView().onAskForLeaveSuccess();
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            // The ApiException's code drives the view's error mapping, and its
                            // message is the fallback text.
                            getView().onAskForLeaveFailed(e.getCode(), e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void loadLeaveType() {

    }

    @Override
    public void loaTeacher(String schoolId) {
        registerDisposable(DataRepository.getInstance().getAskLeaveTeachers(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getLeaveTeacherEntities -> {
                    if (isViewActive()) {
                        getView().onLoadTeacherListSuccess(getLeaveTeacherEntities);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onLoadTeacherListFailed(e.getCode(), e.getMessage());
                        }
                    }
                }));
    }

    @Override

    public void loadChildren(String schoolId){
        registerDisposable(DataRepository.getInstance().getLeaveChildren(schoolId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(result -> {
                    if (isViewActive()) {
                        // The loaded children are forwarded unchanged, after the isViewActive
                        // check.
                        getView().onLoadChildrenListSuccess(result);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().onLoadChildrenListFailed(e.getCode(), e.getMessage());
                        }
                    }
                }));


    }

}
