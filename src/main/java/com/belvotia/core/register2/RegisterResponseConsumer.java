/*
 * Success handler for the registration request: it ignores the emitted value and, while the view
 * is active, hides loading and then shows success.
 */
package com.belvotia.core.register2;

import io.reactivex.functions.Consumer;

final class RegisterResponseConsumer implements Consumer {
    private final RegisterPresenter presenter;

    private RegisterResponseConsumer(RegisterPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(RegisterPresenter command) {
        return new RegisterResponseConsumer(command);
    }

    @Override
    public void accept(Object t) throws Exception {
        if (this.presenter.isViewActive()) {
            this.presenter.getView().hideLoading();
            this.presenter.getView().showSuccess();
        }
    }
}
