/*
 * Declares the presenter and view pair for publishing one photo with a caption and a date. The
 * presenter takes the photo path, caption and date, and the view gets the waiting-dialog,
 * progress, success and error callbacks.
 */
package com.daltaria.orangeshare.ui.album.publish;

public interface PublishAlbumContract {

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        /**
         * The date is passed as the text shown on screen, and the caption already has its
         * whitespace stripped by the activity.
         */
        void addPhoto(String filePath, String content, String date);
    }

    interface View extends com.belvotia.core.mvp.View2 {
        /**
         * 关闭等待框
         */
        void onCloseWaitingDialog();

        /**
         * 异常
         *
         * @param resultCode  结果码
         * @param displayInfo 显示信息
         */
        void onPresenterError(int resultCode, String displayInfo);

        /**
         * 进度更新
         *
         * @param progress
         */
        void onProgressUpdate(int progress);

        /**
         * 上传成功
         */
        void onPublishSucceed();

        /**
         * 显示等待框
         */
        void onShowWaitingDialog();

    }

}
