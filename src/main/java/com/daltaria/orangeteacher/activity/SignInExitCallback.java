package com.daltaria.orangeteacher.activity;

import com.daltaria.orangeshare.widget.dialog.BasicDialogWidget;

/**
 * Stateless dialog button callback shared as one instance. OK only closes the dialog, which
 * the dialog does by itself on any button.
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
    }
}
