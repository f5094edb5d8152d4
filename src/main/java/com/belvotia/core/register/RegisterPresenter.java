/*
 * Sends the registration request on the io scheduler and reports on the main thread.
 * RegisterConsumer hides progress and signals success, while the error handler shows the API
 * message and then hides progress. The subscription is registered with the base presenter.
 */
package com.belvotia.core.register;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter2<RegisterContract.View2> implements RegisterContract.Presenter {

    public RegisterPresenter(RegisterContract.View2 view) {
        super(view);
    }

    @Override
    public void register(final String mobile, String smsCode) {
        // Progress shows only with an active view, and it is hidden again on either outcome.
        if (isViewActive()) {
            getView().showProgress();
        }
        registerDisposable(DataRepository.getInstance().modifyPassword(mobile, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RegisterConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().showError(e.getDisplayMessage());
                            getView().hideProgress();
                        }
                    }
                }));
    }
}
