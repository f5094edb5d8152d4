/*
 * Filters the registration result in the forgot-password chain. False ends the chain after hiding
 * progress and showing the not-registered message. True lets the token request go ahead.
 */
package com.belvotia.core.forgotpassword;

import com.belvotia.core.R;

import cn.alviro.xui.res.ResourceUtils;
import io.reactivex.functions.Predicate;

final class PhoneRegisteredPredicate implements Predicate {

    private final ForgotPasswordPresenter presenter;

    private PhoneRegisteredPredicate(ForgotPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    public static Predicate create(ForgotPasswordPresenter presenter) {
        return new PhoneRegisteredPredicate(presenter);
    }

    @Override
    public boolean test(Object o) throws Exception {
        Boolean isRegistered = (Boolean) o;
        if (!isRegistered) {
            if (presenter.isViewActive()) {
                presenter.getView().hideProgress();
                // Unlike the server errors shown elsewhere, this message is read from the app's
                // string resources.
                presenter.getView().showError(ResourceUtils.getString(R.string.phone_number_no_registered));
            }
            return false;
        } else {
            return true;
        }
    }
}
