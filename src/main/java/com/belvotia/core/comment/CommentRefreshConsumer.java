/*
 * Applies the first page fetched by CommentPresenter.refresh. Zero records show the empty state.
 * Otherwise the records replace the list, and noMore follows if the page has no next page. After
 * the view update, pageIndex, reset to 1 by refresh, becomes 2 for the next loadMore.
 */
package com.belvotia.core.comment;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.CommentEntity;

/**
 * The type Comment refresh consumer.
 */
final class CommentRefreshConsumer implements io.reactivex.functions.Consumer {
    private final CommentPresenter presenter;

    private CommentRefreshConsumer(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(CommentPresenter presenter) {
        return new CommentRefreshConsumer(presenter);
    }

    @Override
    public void accept(Object response) throws Exception {
        PageEntity<CommentEntity> entity = (PageEntity<CommentEntity>) response;
        if (presenter.isViewActive()) {
            if (entity.records.size() == 0) {
                presenter.getView().onShowEmpty();
            } else {
                presenter.getView().refreshSuccess(entity.records);
                if (!entity.hasNextPage()) {
                    presenter.getView().noMore();
                }
            }
        }
        // Advanced outside the view check, so paging stays consistent after the view detaches.
        presenter.pageIndex++;
    }
}
