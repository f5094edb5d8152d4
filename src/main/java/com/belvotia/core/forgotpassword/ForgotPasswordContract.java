/*
 * Declares the forgot-password roles: the presenter takes a number, or a number and SMS code, and
 * the view gets progress, error, send-button and success callbacks.
 */
package com.belvotia.core.forgotpassword;

public class ForgotPasswordContract {

    public interface View2 extends com.belvotia.core.mvp.View2 {

        void onSuccess();

        void showError(String displayMessage);

        void setSendButton(String title, boolean isEnable);

        void showProgress();

        void hideProgress();

    }

    public interface Presenter extends com.belvotia.core.mvp.Presenter {

        void requestCode(String mobile);

        void resetPassword(String mobile, String smsCode);

    }
}
