package com.belvotia.core.status;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Function;

/**
 * Rx Function that hands each PageEntity to StatusPresenter.access$6600. Any other input throws
 * ClassCastException.
 */
final class PageMapper implements Function {
    private final StatusPresenter presenter;

    private PageMapper(StatusPresenter presenter) {
        this.presenter = presenter;
    }

    public static Function create(StatusPresenter presenter) {
        return new PageMapper(presenter);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return StatusPresenter.access$6600(presenter, (PageEntity)o);
    }
}
