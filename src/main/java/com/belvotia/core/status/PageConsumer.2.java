package com.belvotia.core.status;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Consumer;

/**
 * Rx Consumer that passes each PageEntity to StatusPresenter.access$5100. Any other input throws
 * ClassCastException.
 */
final class PageConsumer implements Consumer {
    private final StatusPresenter presenter;

    private PageConsumer(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(StatusPresenter presenter) {
        return new PageConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        StatusPresenter.access$5100(presenter, (PageEntity)o);
    }
}
