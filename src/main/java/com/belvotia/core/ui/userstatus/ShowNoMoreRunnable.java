/*
 * When run, passes the stored presenter to UserInfoPresenter.showNoMore. Because the constructor
 * is private, create is the only way to build one.
 */
package com.belvotia.core.ui.userstatus;

final class ShowNoMoreRunnable implements Runnable {

    private final UserInfoPresenter presenter;

    private ShowNoMoreRunnable(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(UserInfoPresenter presenter) {
        return new ShowNoMoreRunnable(presenter);
    }

    @Override
    public void run() {
        UserInfoPresenter.showNoMore(presenter);
    }
}
