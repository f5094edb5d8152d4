/*
 * Defines how the time-album screen and its presenter talk to each other: the view asks for
 * loading, refresh, load-more and background changes, and the presenter answers through the View
 * callbacks.
 */
package com.daltaria.orangeshare.ui.album;

import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.AlbumEntity;

import java.util.List;

public interface TimeAlbumContract {

    interface View extends com.belvotia.core.mvp.View2 {
        void onLoadUserInfo(UserInformationEntity userInfo);

        void onRefreshAlbum(List<AlbumEntity> albumList);

        /**
         * TimeAlbumActivity passes this flag straight to setNoMore after a refresh.
         */
        void onRefreshAlbumComplete(boolean completed);

        void onLoadMoreAlbum(List<AlbumEntity> albumList);

        void onLoadMoreAlbumComplete(boolean nomore);

        void onPullDownToRefresh();

        void onPresenterError(int errorCode, String error);

        void onShowWaitingDialog();

        void onCloseWaitingDialog();
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void beginLoading();

        void modifyAlbumBackground(String path);

        void refreshAlbum();

        void loadMoreAlbum();
    }

}
