/*
 * Applies the first page fetched by CollectionPresenter.refresh. An empty page shows the empty
 * state. Otherwise the records replace the list, followed by noMore when there is no next page.
 * The presenter's pageIndex, reset to 1 before the request, is then advanced to 2.
 */
package com.belvotia.core.collection;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.CollectionItemEntity;

/**
 * The type Collection refresh consumer.
 */
final class CollectionRefreshConsumer implements io.reactivex.functions.Consumer {
    private final CollectionPresenter presenter;

    private CollectionRefreshConsumer(CollectionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Create a consumer.
     *
     * @param presenter the presenter
     * @return the consumer
     */
    public static io.reactivex.functions.Consumer create(CollectionPresenter presenter) {
        return new CollectionRefreshConsumer(presenter);
    }

    @Override
    public void accept(Object response) throws Exception {
        PageEntity<CollectionItemEntity> entity = (PageEntity<CollectionItemEntity>) response;
        if (presenter.isViewActive()) {
            // With zero records, neither refreshSuccess nor noMore is called; the view gets only
            // onShowEmpty.
            if (entity.records.size() == 0) {
                presenter.getView().onShowEmpty();
            } else {
                presenter.getView().refreshSuccess(entity.records);
                if (!entity.hasNextPage()) {
                    presenter.getView().noMore();
                }
            }
        }
        presenter.pageIndex++;
    }
}
