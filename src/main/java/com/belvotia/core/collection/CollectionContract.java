/*
 * Defines the view and presenter roles for a paged list of CollectionItemEntity records that also
 * supports removal. The presenter fetches pages and deletes items by index and id. The view
 * receives refreshed or appended lists, plus empty, end-of-list, error and waiting-dialog signals.
 */
package com.belvotia.core.collection;

import com.belvotia.core.data.entity.CollectionItemEntity;

import java.util.List;

public interface CollectionContract {
    interface View2 extends com.belvotia.core.mvp.View2 {
        void onShowError();

        void onShowEmpty();

        void refreshSuccess(List<CollectionItemEntity> entities);

        void loadMoreSuccess(List<CollectionItemEntity> entities);

        void removeCollection(int position);

        void onShowWaitingDialog();

        void onCloseWaitingDialog();

        void onRequestError(String message);

        void noMore();

    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void refresh();

        void loadMore();

        void deleteCollection(int itemIndex, Long id);
    }
}
