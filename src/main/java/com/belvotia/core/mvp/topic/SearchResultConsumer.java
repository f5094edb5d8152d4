/*
 * RxJava success callback for a search: swaps the presenter's item list for the result page. If
 * the view is active, it shows the empty or content state, sets the load-more state and asks for a
 * redraw; unlike a refresh, it ends no refresh indicator.
 */
package com.belvotia.core.mvp.topic;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.TopicItemEntity;

import io.reactivex.functions.Consumer;

final class SearchResultConsumer implements Consumer {

    private final TopicListPresenterImpl presenter;

    private SearchResultConsumer(TopicListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Consumer create(TopicListPresenterImpl presenter) {
        return new SearchResultConsumer(presenter);
    }

    @Override
    public void accept(Object o) throws Exception {
        PageEntity<TopicItemEntity> itemEntities = (PageEntity<TopicItemEntity>) o;

        presenter.items.clear();
        presenter.items.addAll(itemEntities.records);

        if (presenter.isViewActive()) {
            // Checked after the replacement, so an empty result page shows the empty state.
            if (presenter.items.isEmpty()) {
                presenter.getView().onShowEmpty();
            } else {
                presenter.getView().onShowContent();
            }
            presenter.getView().onLoadMoreCompleted(itemEntities.hasNextPage());
            presenter.getView().onNotifyDataSetChanged();
        }
    }
}
