/*
 * Couples the album detail screen and its presenter: the presenter deletes a picture by id and
 * reports progress, success or error back through View.
 */
package com.daltaria.orangeshare.ui.album.detail;

import com.belvotia.core.mvp.View2;

public interface AlbumDetailContract {

    interface View extends View2{
        void onDeleteSuccess(String picId);

        void onShowWaitingDialog();

        void onCloseWaitingDialog();

        void onPresenterError(int errorCode, String error);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void removeAlbum(String picId);
    }
}
