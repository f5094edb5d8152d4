/*
 * Rx consumer that casts each emitted item to PageEntity and passes it, with the stored presenter,
 * to UserInfoPresenter.refreshPage. Any other item type makes accept throw ClassCastException.
 */
package com.belvotia.core.ui.userstatus;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Consumer;

final class RefreshPageConsumer implements Consumer {

    private final UserInfoPresenter presenter;

    private RefreshPageConsumer(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(UserInfoPresenter presenter) {
        return new RefreshPageConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        UserInfoPresenter.refreshPage(presenter, (PageEntity) o);
    }
}
