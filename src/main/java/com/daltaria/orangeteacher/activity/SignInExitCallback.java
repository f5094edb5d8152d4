package com.daltaria.orangeteacher.activity;

import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;

/**
 * Stateless dialog button callback shared as one instance; a click calls
 * SignInActivity.access$5300.
 */
final class SignInExitCallback implements BasicDialogWidget.ButtonClickCallback {
    private static final SignInExitCallback INSTANCE = new SignInExitCallback();

    private SignInExitCallback() {
    }

    public static BasicDialogWidget.ButtonClickCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick() {
        SignInActivity.access$5300();
    }
}
