/*
 * Receives the token from the login request. While the view is active, it hides progress and calls
 * onLoginSuccess, and the token entity is not passed on to the view.
 */
package com.belvotia.core.login;

import com.belvotia.core.data.entity.TokenEntity;

import io.reactivex.functions.Consumer;

final class LoginConsumer implements Consumer {

    private final LoginPresenter presenter;

    private LoginConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(LoginPresenter presenter) {
        return new LoginConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        TokenEntity tokenEntity = (TokenEntity) o;
        if (presenter.isViewActive()) {
            presenter.getView().hideProgress();
            presenter.getView().onLoginSuccess();
        }
    }
}
