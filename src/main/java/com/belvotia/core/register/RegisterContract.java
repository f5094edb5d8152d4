/*
 * Declares the registration roles: one presenter call taking a mobile number and a second string,
 * plus view callbacks for progress, error text and success.
 */
package com.belvotia.core.register;

public class RegisterContract {

    public interface View2 extends com.belvotia.core.mvp.View2 {

        void showProgress();

        void showError(String displayMessage);

        void hideProgress();

        void onSuccess();

    }

    public interface Presenter extends com.belvotia.core.mvp.Presenter {

        void register(String mobile, String password);

    }
}
