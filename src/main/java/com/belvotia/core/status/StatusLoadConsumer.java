/*
 * Stores a newly loaded status as the presenter's shared status and shows it.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.db.StatusItemEntity;

import io.reactivex.functions.Consumer;

final class StatusLoadConsumer implements Consumer {
    private final StatusPresenter presenter;

    private StatusLoadConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new StatusLoadConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {
        StatusItemEntity statusItem = (StatusItemEntity) t;
        presenter.status = statusItem;
        // A first batch of exactly 10 comments counts as possibly having more; 9 or fewer means no
        // further page.
        presenter.hasMoreComments = statusItem.comments.size() == 10;

        // Keeps the same 6-entry favorites cap that FavorToggleFunction keeps.
        while (presenter.status.favorites.size() > 6) {
            presenter.status.favorites.remove(presenter.status.favorites.size() - 1);
        }

        if (presenter.isViewActive()) {
            presenter.getView().onLoadStatus(statusItem);
            presenter.getView().onShowContent();
        }
    }
}
