/*
 * Completes the reset step. When the call from resetPassword succeeds and the view is active,
 * progress is hidden before onSuccess is called.
 */
package com.belvotia.core.forgotpassword;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class ResetCodeVerifiedConsumer implements Consumer {

    private final ForgotPasswordPresenter presenter;

    private ResetCodeVerifiedConsumer(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(ForgotPasswordPresenter presenter) {
        return new ResetCodeVerifiedConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseResponse baseResponse = (BaseResponse) o;
        // With no active view, the result is dropped and nothing else happens.
        if (presenter.isViewActive()) {
            presenter.getView().hideProgress();
            presenter.getView().onSuccess();
        }
    }
}
