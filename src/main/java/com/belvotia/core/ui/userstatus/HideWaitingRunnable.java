/*
 * When run, calls UserInfoPresenter.hideWaitingDialog with the stored presenter. That static
 * helper decides what the view does.
 */
package com.belvotia.core.ui.userstatus;

final class HideWaitingRunnable implements Runnable {

    private final UserInfoPresenter presenter;

    private HideWaitingRunnable(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(UserInfoPresenter presenter) {
        return new HideWaitingRunnable(presenter);
    }

    @Override
    public void run() {
        UserInfoPresenter.hideWaitingDialog(presenter);
    }
}
