/*
 * Rx consumer that casts each emitted item to PageEntity and passes it, with the stored presenter,
 * to UserInfoPresenter.loadPage. Any other item type makes accept throw ClassCastException.
 */
package com.belvotia.core.ui.userstatus;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Consumer;

final class LoadPageConsumer implements Consumer {

    private final UserInfoPresenter presenter;

    private LoadPageConsumer(UserInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(UserInfoPresenter presenter) {
        return new LoadPageConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        UserInfoPresenter.loadPage(presenter, (PageEntity) o);
    }
}
