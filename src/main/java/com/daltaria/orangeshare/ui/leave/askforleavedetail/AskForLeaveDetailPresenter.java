/*
 * Presenter that runs the leave detail load and the parent notice through DataRepository as RxJava
 * streams. Each request runs on the io scheduler, delivers on the Android main thread and is
 * registered as a disposable with the base presenter. Successful results are forwarded to the view
 * only while isViewActive holds. Failures arrive as ApiException through CustomErrorHandler and
 * are passed on as code and message.
 */
package com.daltaria.orangeshare.ui.leave.askforleavedetail;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import cn.alviro.xui.util.LogUtil;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.AskForLeaveEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class AskForLeaveDetailPresenter extends BasePresenter2<AskForLeaveDetailContact.View> implements AskForLeaveDetailContact.Presenter {


    public AskForLeaveDetailPresenter(AskForLeaveDetailContact.View view) {
        super(view);
    }

    @Override
    public void beginLoading(String leaveId) {
        // checkIsFollowed is the repository call used to fetch the leave record for leaveId.
        registerDisposable(DataRepository.getInstance().checkIsFollowed(leaveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<AskForLeaveEntity>() {
                    @Override
                    public void accept(AskForLeaveEntity entity) throws Exception {
                        LogUtil.dumpXuie("byfgq--requestAskForLeaveDetail" + entity);
                        // A result that arrives while the view is inactive is logged and then
                        // dropped.
                        if (isViewActive()) {
                            getView().onloadSuccess(entity);
                        }
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {

                        LogUtil.debug("test requestAskForLeaveDetail===error %s", e);
                        // Passes the code and message on; the activity ignores both and shows its
                        // error state.
                        getView().onPresenterError(e.getCode(), e.getMessage());
                    }
                }));
    }

    @Override
    public void noticeParent(int whichone, String refuseReason, String schoolId, String leaveIds) {
        // The notice arguments are passed to the repository unchanged, in the same order.
        registerDisposable(DataRepository.getInstance().noticeParent(whichone, refuseReason, schoolId, leaveIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(String string) throws Exception {
                        LogUtil.dumpXuie("byfgq--requestAskForLeaveDetail" + string);
                        // A success that arrives while the view is inactive triggers no events and
                        // no reload.
                        if (isViewActive()) {
                            getView().onNoticeSuccess(string);
                        }
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {

                        LogUtil.debug("test requestAskForLeaveDetail===error %s", e);
                        if (isViewActive()) {
                            getView().onNoticeFail(e.getCode(), e.getMessage());
                        }
                    }
                }));

    }

}
