/*
 * Declares the two halves of the status detail screen. The Presenter receives the StatusItemEntity
 * and the user's actions. The View2 callbacks let it show or hide loading, refresh the item,
 * report whether sharing is allowed, report removal, and pass on request errors.
 */
package com.belvotia.core.status.detail;

import com.belvotia.core.data.db.StatusItemEntity;

public interface StatusDetailContract {

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void loadFavorite();
        void setStatusItem(StatusItemEntity statusItem);

        void addComment(String message);
        void addReply(String message, String messageId);
        void toggleShield();
        void deleteComment(String commentId);
        void deleteStatus();
        void checkShareState();
    }

    interface View2 extends com.belvotia.core.mvp.View2 {

        void onShowLoading();

        void onHideLoading();

        void onNotifyItemChanged();
        void onShareStateCheck(boolean isShareable);
        void onNotifyStatusRemoved();
        void onRequestError(int errorCode, String message);

    }
}
