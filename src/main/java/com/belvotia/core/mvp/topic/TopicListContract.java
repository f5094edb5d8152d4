/*
 * Pairs the topic-list presenter's requests (refresh, load more, search by keyword) with the view
 * callbacks that its result consumers and error handlers drive.
 */
package com.belvotia.core.mvp.topic;

import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public interface TopicListContract {

    interface TopicListPresenter extends Presenter {

        void refresh();

        void loadMore();

        void search(String keyword);
    }

    interface TopicListView extends View2 {

        void onShowLoading();

        void onShowEmpty();

        void onShowError();

        void onRefreshCompleted();

        /**
         * hasMore comes from the received page's hasNextPage().
         */
        void onLoadMoreCompleted(boolean hasMore);

        void onShowContent();

        void onNotifyDataSetChanged();

        void onRequestError(String message);
    }
}
