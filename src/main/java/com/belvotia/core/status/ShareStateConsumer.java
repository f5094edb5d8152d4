/*
 * Result of checkShareState: while the view is active, it hides the waiting dialog and passes the
 * emitted Boolean to onShareStateCheck; status itself is not changed.
 */
package com.belvotia.core.status;

import io.reactivex.functions.Consumer;

final class ShareStateConsumer implements Consumer {
    private final StatusPresenter presenter;

    private ShareStateConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new ShareStateConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        Boolean isFollowing = (Boolean) t;
        if (this.presenter.isViewActive()) {
            this.presenter.getView().onHiddenWaitingDialog();
            this.presenter.getView().onShareStateCheck(isFollowing);
        }
    }
}
