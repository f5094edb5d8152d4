/*
 * Stores a presenter and a background string at creation. When run, it passes both to
 * UserInfoPresenter.setBackground, so the value applied is the one given to create.
 */
package com.belvotia.core.ui.userstatus;

final class SetBackgroundRunnable implements Runnable {

    private final UserInfoPresenter presenter;
    private final String background;

    private SetBackgroundRunnable(UserInfoPresenter presenter, String background) {
        this.presenter = presenter;
        this.background = background;
    }

    public static Runnable create(UserInfoPresenter presenter, String background) {
        return new SetBackgroundRunnable(presenter, background);
    }

    @Override
    public void run() {
        UserInfoPresenter.setBackground(presenter, background);
    }
}
