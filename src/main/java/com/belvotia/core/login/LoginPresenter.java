/*
 * Runs the login request off the main thread and reports back on it. LoginConsumer handles the
 * token, and the anonymous CustomErrorHandler shows the API error message. It also clears a shown
 * error when an input regains focus.
 */
package com.belvotia.core.login;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter2<LoginContract.View2> implements LoginContract.Presenter {

    public LoginPresenter(LoginContract.View2 view) {
        super(view);
    }

    public void login(String username, String password) {
        if (isViewActive()) {
            getView().showProgress();
        }
        // Subscribes on a new thread rather than the io scheduler used by the other presenters,
        // and the subscription is handed to registerDisposable.
        registerDisposable(DataRepository.getInstance().login(username, password)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().hideProgress();
                            getView().showError(e.getDisplayMessage());
                        }
                    }
                }));
    }

    public void onFocusChanged(boolean hasFocus) {
        // 如果用户再次获得焦点，则移除错误提示
        if (hasFocus && isViewActive()) {
            getView().hideError();
        }
    }
}
