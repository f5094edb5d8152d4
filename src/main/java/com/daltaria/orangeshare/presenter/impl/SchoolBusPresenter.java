/*
 * Loads one page of a class's school bus data for an ISchoolBusView. The request runs on the io
 * scheduler, results come back on the main thread, and the subscription is handed to
 * registerDisposable. page and pageSize go to SchoolBusTrackConsumer, which uses them to tell a
 * first load from a later page and to detect the last page.
 */
package com.daltaria.orangeshare.presenter.impl;

import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.presenter.ISchoolBusPresenter;
import com.daltaria.orangeshare.view.ISchoolBusView;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * <b>功能描述：</b>校车轨迹<br />
 */

public class SchoolBusPresenter extends BasePresenter2<ISchoolBusView> implements ISchoolBusPresenter {

    /**
     * <p>
     * 构造函数
     * </p>
     */
    public SchoolBusPresenter(ISchoolBusView view) {
        super(view);
    }

    @Override
    public void requestClassSchoolBusTrack(String token, String userId, String classId, int page, int type, int pageSize) {
        registerDisposable(DataRepository.getInstance().getClassSchoolBuses(token, userId, classId,
                page, type, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SchoolBusTrackConsumer.create(this, page, pageSize), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        LogUtil.debug("test requestClassSchoolBusTrack===error %s", apiException);
                        // 暴露给view层
                        if (isViewActive()) {
                            // Failures reach the view as a code and a message, and only while the
                            // view is active.
                            getView().onPresenterError(apiException.getCode(), apiException.getMessage());
                        }
                    }
                }));
    }
}
