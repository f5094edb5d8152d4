package com.daltaria.orangeshare.ui.base;

import com.daltaria.orangeshare.base.ConfirmDialogFragment;

/**
 * One-button notice dialog on the shared confirm dialog: a title (none when blank), the message and
 * the button that closes it.
 */
public class YesFragment extends ConfirmDialogFragment {

    public YesFragment() {
    }

    public YesFragment(String title, String content, String okText) {
        setTitle(title);
        setContent(content);
        setOkText(okText);
        setShowCancelMenu(false);
    }
}
