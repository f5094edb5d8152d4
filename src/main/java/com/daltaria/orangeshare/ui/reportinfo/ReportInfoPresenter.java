/*
 * Sends a report through the shared DataRepository, adding the current school id to the caller's
 * values, and routes the outcome back to the view.
 */
package com.daltaria.orangeshare.ui.reportinfo;

import io.reactivex.schedulers.Schedulers;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

public class ReportInfoPresenter extends BasePresenter2<ReportInfoContract.View> implements ReportInfoContract.Presenter {

    public ReportInfoPresenter(ReportInfoContract.View view) {
        super(view);
    }
    @Override
    public void report(int type, int targetId, int reason, String content) {
        // The subscription is registered so the base presenter holds it. Both callbacks check
        // isViewActive first, so results that arrive after the view is gone are dropped. The
        // success value itself is not used, and failures reach the view as the ApiException's code
        // and display message.
        registerDisposable(DataRepository.getInstance().reportContent(type,targetId, DataRepository.getInstance().getSchoolId(),reason, content)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(s -> {
                    if (isViewActive()) getView().reportSuccess();
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()){
                            getView().reportFail(e.getCode(),e.getDisplayMessage());
                        }
                    }
                }));
    }
}
