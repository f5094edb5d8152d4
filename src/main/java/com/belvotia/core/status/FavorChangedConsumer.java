/*
 * Reports a finished favor toggle. The emitted Boolean is the new favor state, and the count
 * passed to the view was already updated upstream by FavorToggleFunction. The status is then
 * posted on EventBus whether or not the view is active.
 */
package com.belvotia.core.status;

import com.belvotia.core.holder.StatusItemHolder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.functions.Consumer;

final class FavorChangedConsumer implements Consumer {
    private final StatusPresenter presenter;

    private FavorChangedConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new FavorChangedConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        Boolean favor = (Boolean) t;
        if (this.presenter.isViewActive()) {
            this.presenter.getView().onFavorCountChanged(favor, this.presenter.status.favoriteCount);
            this.presenter.getView().onNotifyFavorDataSetChanged();
            this.presenter.getView().onHiddenWaitingDialog();
        }
        EventBus.getDefault().post(new StatusItemHolder(this.presenter.status));
    }
}
