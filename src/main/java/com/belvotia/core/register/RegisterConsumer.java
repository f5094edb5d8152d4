/*
 * Ends a successful registration call. While the view is active, it hides progress and then calls
 * onSuccess, and nothing in the response is checked.
 */
package com.belvotia.core.register;

import com.belvotia.core.data.base.BaseResponse;

import io.reactivex.functions.Consumer;

final class RegisterConsumer implements Consumer {

    private final RegisterPresenter presenter;

    private RegisterConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RegisterPresenter presenter) {
        return new RegisterConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        BaseResponse baseResponse = (BaseResponse) o;
        if (presenter.isViewActive()) {
            presenter.getView().hideProgress();
            presenter.getView().onSuccess();
        }
    }
}
