/*
 * Declares the login screen roles. The presenter interface adds no methods, so callers use
 * LoginPresenter's own public methods.
 */
package com.belvotia.core.login;

public interface LoginContract {

    interface Presenter extends com.belvotia.core.mvp.Presenter {

    }

    interface View2 extends com.belvotia.core.mvp.View2 {

        void showError(String displayMessage);

        void hideError();

        void onLoginSuccess();

        void showProgress();

        void hideProgress();

    }
}
