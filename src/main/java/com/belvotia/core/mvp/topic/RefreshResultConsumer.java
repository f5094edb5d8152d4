/*
 * RxJava success callback for a refresh: replaces the presenter's shared item list with the
 * received page. Then, if the view is active, it ends the refresh indicator, sets the load-more
 * state and shows the empty or content state before a redraw.
 */
package com.belvotia.core.mvp.topic;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.TopicItemEntity;

import io.reactivex.functions.Consumer;

final class RefreshResultConsumer implements Consumer {

    private final TopicListPresenterImpl presenter;

    private RefreshResultConsumer(TopicListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(TopicListPresenterImpl presenter) {
        return new RefreshResultConsumer(presenter);
    }

    @Override
    public void accept(Object t) throws Exception {

        PageEntity<TopicItemEntity> itemEntities = (PageEntity<TopicItemEntity>) t;

        // Clearing first drops earlier pages, so loadMore's page count restarts from this page's
        // size.
        presenter.items.clear();
        presenter.items.addAll(itemEntities.records);

        if (presenter.isViewActive()) {
            presenter.getView().onRefreshCompleted();
            presenter.getView().onLoadMoreCompleted(itemEntities.hasNextPage());
            if (presenter.items.isEmpty()) {
                presenter.getView().onShowEmpty();
            } else {
                presenter.getView().onShowContent();
            }
            presenter.getView().onNotifyDataSetChanged();
        }
    }
}
