/*
 * Loads a kindergarten application through DataRepository and approves or rejects it, running
 * requests on the io scheduler and delivering results on the Android main thread. beginLoading
 * stores the id and the loaded entity; modify reuses both, so a load must succeed before receive
 * or refuse. After a successful change the cached entity is updated locally and redrawn instead of
 * being reloaded, and a KindergartenApplicationEvent is posted. Each subscription is passed to
 * registerDisposable, and every view callback is guarded by isViewActive.
 */
package com.daltaria.orangeshare.ui.classmanage.applydetail;

import com.daltaria.orangeshare.eventbus.KindergartenApplicationEvent;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.KindergartenApplicationDetailEntity;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请幼儿园详情 presenter
 *
 */

public class KindergartenApplicationDetailPresenter extends BasePresenter2<KindergartenApplicationDetailContact.View> implements
        KindergartenApplicationDetailContact.Presenter {

    private String itemId;                                      // 请求 id
    /**
     * Set on each successful load, even when no view is active.
     */
    private KindergartenApplicationDetailEntity mEntity;        // 请求数据

    public KindergartenApplicationDetailPresenter(KindergartenApplicationDetailContact.View view) {
        super(view);
    }

    /**
     * state is 1 for approve and 2 for reject; rejectReason is null when approving.
     */
    private void modify(int state, String rejectReason) {
        if (isViewActive()) {
            getView().onShowDialog();
        }
        registerDisposable(DataRepository.getInstance().modifyKindergartenApplication(itemId, state, rejectReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (isViewActive()) {
                        getView().onHiddenDialog();
                        // Updates the cached copy rather than reloading, so the screen redraws
                        // with the new state; with state 1 this also clears rejectReason to null.
                        mEntity.stateEntrance = state;
                        mEntity.rejectReason = rejectReason;
                        getView().onLoadSuccess(mEntity);

                        // Posted only when the view is still active, so other subscribers refresh
                        // only in that case.
                        EventBus.getDefault().post(new KindergartenApplicationEvent());
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException responseError) {
                        if (isViewActive()) {
                            getView().onHiddenDialog();
                            getView().onRequestError(responseError.getDisplayMessage());
                        }
                    }
                })
        );
    }

    @Override
    public void beginLoading(String itemId) {
        if (isViewActive()) {
            getView().onShowLoading();
        }
        // Kept for later modify calls, which send this id to the server.
        this.itemId = itemId;
        registerDisposable(DataRepository.getInstance().getKindergartenApplicationDetail(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(beginLoading -> {
                            mEntity = beginLoading;
                            if (isViewActive()) {
                                getView().onLoadSuccess(beginLoading);
                                getView().onShowContent();
                            }
                        }, new CustomErrorHandler<Throwable>() {
                            @Override
                            public void onError(ApiException responseError) {
                                if (isViewActive()) {
                                    getView().onShowError();
                                    getView().onRequestError(responseError.getDisplayMessage());
                                }
                            }
                        }
                )
        );

    }

    @Override
    public void receive() {
        modify(1, null);
    }

    @Override
    public void refuse(String rejectReason) {
        modify(2, rejectReason);
    }
}
