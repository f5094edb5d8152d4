/*
 * Declares the registration screen's loading, error and success callbacks, and the presenter call
 * that takes the phone, password, repeated password and verification code.
 */
package com.belvotia.core.register2;

import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public class RegisterContract {
    public interface RegisterView extends View2 {

        public void showLoading();

        public void showError(String errorMessage);

        public void hideLoading();

        public void showSuccess() ;

    }

    public interface RegisterPresenterApi extends Presenter {
        public void register(String phone, String password, String repassword, String verifyCode);
    }
}
