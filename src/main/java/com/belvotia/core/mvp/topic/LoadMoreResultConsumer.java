/*
 * RxJava success callback for a load-more request: appends the received page to the presenter's
 * shared item list and, while the view is active, reports whether more pages remain and asks for a
 * redraw.
 */
package com.belvotia.core.mvp.topic;

import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.TopicItemEntity;

import io.reactivex.functions.Consumer;

final class LoadMoreResultConsumer implements Consumer {

  private final TopicListPresenterImpl presenter;

  private LoadMoreResultConsumer(TopicListPresenterImpl presenter) {
    this.presenter = presenter;
  }

  public static Consumer create(TopicListPresenterImpl presenter) {
    return new LoadMoreResultConsumer(presenter);
  }

  @Override public void accept(Object t) throws Exception {

    PageEntity<TopicItemEntity> itemEntities = (PageEntity<TopicItemEntity>) t;

    // Earlier pages stay; the list grows even when no view is active.
    presenter.items.addAll(itemEntities.records);

    if (presenter.isViewActive()) {
      presenter.getView().onLoadMoreCompleted(itemEntities.hasNextPage());
      presenter.getView().onNotifyDataSetChanged();
    }
  }
}
