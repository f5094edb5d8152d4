/*
 * Runs inside toggleFavor's flatMap, upstream of the switch to the main thread, and applies the
 * server's Boolean to the shared status before passing it on.
 */
package com.belvotia.core.status;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class FavorToggleFunction implements Function {
    private final StatusPresenter presenter;

    private FavorToggleFunction(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Function create(StatusPresenter presenter) {
        return new FavorToggleFunction(presenter);
    }

    @Override
    public Object apply(Object t) throws Exception {
        Boolean mobileAvailable = (Boolean) t;
        // Removing the current user first keeps them listed at most once, whichever way the state
        // goes.
        for (int i = 0 ; i < this.presenter.status.favorites.size() ; i ++) {
            if (this.presenter.status.favorites.get(i).userId.equals(this.presenter.currentUserId)) {
                this.presenter.status.favorites.remove(i--);
                break;
            }
        }
        this.presenter.status.isFavorite = mobileAvailable;
        // true adds one and puts currentUser at the front; false subtracts one, clamped at 0.
        if (mobileAvailable) {
            this.presenter.status.favoriteCount++;
            this.presenter.status.favorites.add(0, this.presenter.currentUser);
        } else {
            this.presenter.status.favoriteCount--;
            if (this.presenter.status.favoriteCount < 0) {
                this.presenter.status.favoriteCount = 0;
            }
        }
        // Caps the list at 6 by dropping from the end: 6 entries plus the inserted user make 7,
        // and the last one is removed.
        while (this.presenter.status.favorites.size() > 6) {
            this.presenter.status.favorites.remove(this.presenter.status.favorites.size() - 1);
        }
        // Wrapped in a Flowable because flatMap expects a publisher.
        return Flowable.just(mobileAvailable);
    }
}
