/*
 * Drives the forgot-password screen by running repository calls on the io scheduler and handing
 * results to the main thread. requestCode first checks registration and lets the helper predicate
 * stop the chain for unknown numbers. It then flatMaps to a token request and reports through
 * ResetCodeSentConsumer. resetPassword sends the number and code and reports through
 * ResetCodeVerifiedConsumer. Each subscription goes to registerDisposable, and view calls are
 * guarded by isViewActive.
 */
package com.belvotia.core.forgotpassword;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.mvp.BasePresenter2;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgotPasswordPresenter extends BasePresenter2<ForgotPasswordContract.View2> implements ForgotPasswordContract.Presenter {

    public ForgotPasswordPresenter(ForgotPasswordContract.View2 view) {
        super(view);
    }

    @Override
    public void requestCode(final String mobile) {
        // Progress is shown before subscribing, and each exit hides it again: the predicate on an
        // unregistered number, the success consumer, or the error handler. The predicate runs on
        // the main thread because it touches the view, and the token request moves back to io.
        if (isViewActive()) {
            getView().showProgress();
        }
        // only a registered number gets a code
        registerDisposable(DataRepository.getInstance().isMobileRegistered(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(PhoneRegisteredPredicate.create(this))
                .observeOn(Schedulers.io())
                .flatMap(CodeRequestFunction.create(mobile))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResetCodeSentConsumer.create(this), new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException e) {
                        if (isViewActive()) {
                            getView().showError(e.getDisplayMessage());
                            getView().hideProgress();
                        }
                    }
                }));
    }

    @Override
    public void resetPassword(String phone, String code) {
        if (isViewActive()) {
            getView().showProgress();
        }
        // This path has no registration check, so any ApiException reaches the handler, which
        // shows its display message and hides progress.
        registerDisposable(DataRepository.getInstance().modifyMobile(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResetCodeVerifiedConsumer.create(this), new CustomErrorHandler<Throwable>() {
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
