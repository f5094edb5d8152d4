/*
 * Defines the view and presenter roles for a paged comment list. The presenter refreshes or loads
 * more, and the view receives lists plus empty, end-of-list and error signals.
 */
package com.belvotia.core.comment;

import com.belvotia.core.data.entity.CommentEntity;

import java.util.List;

public interface CommentContract {
    interface View2 extends com.belvotia.core.mvp.View2 {
        void onShowError();

        void onShowEmpty();

        void refreshSuccess(List<CommentEntity> entities);

        void loadMoreSuccess(List<CommentEntity> entities);

        void onRequestError(String message);

        void noMore();

    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void refresh();

        void loadMore();

    }
}
