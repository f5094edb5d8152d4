/*
 * Applies one page returned by CollectionPresenter.loadMore. The records are appended through
 * loadMoreSuccess, and noMore is signalled when the page reports no next page. Afterwards it
 * advances the presenter's shared pageIndex, so the next loadMore asks for the following page.
 */
package com.belvotia.core.collection;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.CollectionItemEntity;

/**
 * The type Collection load more consumer.
 */
final class CollectionLoadMoreConsumer implements io.reactivex.functions.Consumer {
    private final CollectionPresenter presenter;

    private CollectionLoadMoreConsumer(CollectionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(CollectionPresenter presenter) {
        return new CollectionLoadMoreConsumer(presenter);
    }

    @Override
    public void accept(Object response) throws Exception {
        PageEntity<CollectionItemEntity> entity = (PageEntity<CollectionItemEntity>) response;
        if (presenter.isViewActive()) {
            presenter.getView().loadMoreSuccess(entity.records);
            if (!entity.hasNextPage()) {
                presenter.getView().noMore();
            }
        }
        // Incremented outside the view check, so the counter stays in step with pages actually
        // fetched even after the view goes away.
        presenter.pageIndex++;
    }
}
