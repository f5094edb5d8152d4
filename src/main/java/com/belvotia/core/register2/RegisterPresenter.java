/*
 * Checks the two password entries locally, then sends the request through DataRepository and shows
 * loading until it answers. The response consumer and the error handler both hide loading before
 * showing success or the message. A validation error returns before any request is made or loading
 * is shown.
 */
package com.belvotia.core.register2;

import cn.alviro.xui.res.ResourceUtils;

import com.belvotia.core.R;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends BasePresenter2<RegisterContract.RegisterView> implements
        RegisterContract.RegisterPresenterApi {

    public RegisterPresenter(RegisterContract.RegisterView view) {
        super(view);
    }


    @Override
    public void register(String phone, String password, String repassword, String verifyCode) {
        // Mismatch is checked before length, so "abc12" entered twice fails on length, but
        // "abc123" against "abc124" fails on mismatch. password must be non-null because equals is
        // called on it; a null repassword just counts as a mismatch.
        if (!password.equals(repassword)) {
            if (isViewActive()) {
                getView().showError(ResourceUtils.getString(R.string.password_not_consistent));
            }
            return;
        }
        if (password.length() < 6) {
            if (isViewActive()) {
                getView().showError(ResourceUtils.getString(R.string.password_length_notice));
            }
            return;
        }
        if (isViewActive()) {
            getView().showLoading();
        }

        // Only phone, password and verifyCode are sent, through resetPassword. Results are
        // observed on the main thread, so the view is only touched there.
        registerDisposable(
                DataRepository.getInstance().resetPassword(phone, password, verifyCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RegisterResponseConsumer.create(this),
                                new CustomErrorHandler<Throwable>() {
                                    @Override
                                    public void onError(ApiException error) {
                                        if (isViewActive()) {
                                            getView().hideLoading();
                                            getView().showError(error.getDisplayMessage());
                                        }
                                    }
                                })
        );
    }

}
