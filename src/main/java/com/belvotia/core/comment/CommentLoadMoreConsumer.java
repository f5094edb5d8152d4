/*
 * Applies one page returned by CommentPresenter.loadMore. It appends the records through
 * loadMoreSuccess and calls noMore when the page has no next page. It then advances the
 * presenter's pageIndex, so a following loadMore requests the next page.
 */
package com.belvotia.core.comment;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.CommentEntity;

/**
 * The type Comment load more consumer.
 */
final class CommentLoadMoreConsumer implements io.reactivex.functions.Consumer {
    private final CommentPresenter presenter;

    private CommentLoadMoreConsumer(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(CommentPresenter presenter) {
        return new CommentLoadMoreConsumer(presenter);
    }

    @Override
    public void accept(Object response) throws Exception {
        PageEntity<CommentEntity> entity = (PageEntity<CommentEntity>) response;
        if (presenter.isViewActive()) {
            presenter.getView().loadMoreSuccess(entity.records);
            if (!entity.hasNextPage()) {
                presenter.getView().noMore();
            }
        }
        // Runs whether or not the view is active, so the counter tracks the pages actually
        // fetched.
        presenter.pageIndex++;
    }
}
