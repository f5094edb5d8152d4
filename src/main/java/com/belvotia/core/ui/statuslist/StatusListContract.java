/*
 * Pairs the status-list screen's callbacks (redraw, load-more done with a hasNext flag, loading,
 * empty and content states) with the presenter's refresh, loadMore and clearStatuses operations.
 */
package com.belvotia.core.ui.statuslist;

import com.belvotia.core.mvp.View2;
import com.belvotia.core.mvp.Presenter;

public  interface StatusListContract {

    interface StatusListViewContract extends View2 {

        void onNotifyDataSetChanged();

        void onLoadMoreComplete(boolean hasNext);

        void onShowLoading();

        void onShowEmpty();

        void onShowContent();

    }

    interface StatusListPresenterContract extends Presenter {

        void refresh();

        void loadMore();

        void clearStatuses();

    }

}
