/*
 * Declares the status detail screen. The view side covers loading, content, empty and error
 * states, comment and favor updates, dialogs and moderation results; the presenter side lists the
 * operations StatusPresenter carries out.
 */
package com.belvotia.core.status;

import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.mvp.Presenter;
import com.belvotia.core.mvp.View2;

public interface StatusContract {
    interface StatusView extends View2 {
        void onShowLoading();

        void onShowError();

        void onShowContent();

        void onShowEmpty();

        void onLoadStatus(StatusItemEntity entity);

        /**
         * Called with the count after each add or delete; on delete the count is already clamped
         * at 0.
         */
        void onCommentCountChanged(long commentCount);

        /**
         * Receives the page's hasNextPage, or true when loading more fails.
         */
        void onCommentLoadMoreComplete(boolean hasMore);

        void onFavorCountChanged(boolean isFavor, long favorCount);

        void onRequestError(String errorMessage);

        void onShowWaitingDialog();

        void onHiddenWaitingDialog();

        void onNotifyCommentDataSetChanged();

        void onNotifyFavorDataSetChanged();

        /**
         * StatusPresenter passes status.isShield here.
         */
        void onShieldStateChanged(boolean needVerify);

        void onRemoveStatusSucceed();

        void onShowUserIsForbidden();

        void onShareStateCheck(boolean isFollowing);
    }

    interface StatusPresenterApi extends Presenter {
        void loadStatus();

        void reportStatus(String content);

        void sendComment(String content, String currentUserId);

        void toggleFavor();

        void deleteComment(String commentId);

        void removeStatus();

        void loadMoreComments();

        void shieldStatus();

        void checkShareState();
    }
}
