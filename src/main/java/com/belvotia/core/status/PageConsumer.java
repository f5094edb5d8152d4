/*
 * Ends loadMoreComments on the main thread, after PageMapper has already removed loaded comments
 * that the page repeats.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.base.PageEntity;

import io.reactivex.functions.Consumer;

/**
 * Rx Consumer that adds each PageEntity's comments to StatusPresenter's status. Any other input
 * throws ClassCastException.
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
    public void accept(Object t) throws Exception {
        PageEntity page = (PageEntity) t;
        this.presenter.status.comments.addAll(page.records);
        // This flag sets the 10-comment append limit in the comment consumers, and the same value
        // tells the view whether the load-more state ends.
        this.presenter.hasMoreComments = page.hasNextPage();
        if (this.presenter.isViewActive()) {
            this.presenter.getView().onNotifyCommentDataSetChanged();
            this.presenter.getView().onCommentLoadMoreComplete(page.hasNextPage());
        }
    }
}
