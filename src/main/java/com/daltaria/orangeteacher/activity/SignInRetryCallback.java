package com.daltaria.orangeteacher.activity;

import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;

/**
 * Stateless dialog button callback shared as one instance; a click calls
 * SignInActivity.access$5100.
 */
final class SignInRetryCallback implements BasicDialogWidget.ButtonClickCallback {
    private static final SignInRetryCallback INSTANCE = new SignInRetryCallback();

    private SignInRetryCallback() {
    }

    public static BasicDialogWidget.ButtonClickCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick() {
        SignInActivity.access$5100();
    }
}
