/*
 * Result of shieldStatus: reads the response data as a String, stores whether it equals "Y" in
 * status.isShield, updates the view and posts the status on EventBus.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.base.ObjectResponse;
import com.belvotia.core.holder.StatusItemHolder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class ShieldStateConsumer implements Consumer {
    private final StatusPresenter presenter;

    private ShieldStateConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new ShieldStateConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        ObjectResponse response = (ObjectResponse) t;
        // Any other value, including "y" or "N", gives false. Data that is null or not a String
        // throws instead.
        this.presenter.status.isShield = ((String) response.data).equals("Y");
        if (this.presenter.isViewActive()) {
            this.presenter.getView().onShieldStateChanged(this.presenter.status.isShield);
            this.presenter.getView().onHiddenWaitingDialog();
        }

        EventBus.getDefault().post(new StatusItemHolder(this.presenter.status));
    }
}
