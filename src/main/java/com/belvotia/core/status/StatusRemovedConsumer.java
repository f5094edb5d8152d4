/*
 * Success handler for removeStatus: posts a StringHolder carrying the statusId on EventBus, then,
 * while the view is active, hides the waiting dialog and reports the removal.
 */
package com.belvotia.core.status;

import com.belvotia.core.holder.StringHolder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class StatusRemovedConsumer implements Consumer {
    private final StatusPresenter presenter;

    private StatusRemovedConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new StatusRemovedConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        // Posted before the view check, so other subscribers are told of the removal even when
        // this screen is gone.
        EventBus.getDefault().post(new StringHolder(this.presenter.statusId));

        if (this.presenter.isViewActive()) {
            this.presenter.getView().onHiddenWaitingDialog();
            this.presenter.getView().onRemoveStatusSucceed();
        }
    }
}
