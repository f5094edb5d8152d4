/*
 * Pairs the contact detail screen with its presenter: the presenter loads the latest status
 * pictures and sends friend requests for a user ID, and the view receives results through
 * callbacks, including checkCanSaySuccess when a chat may start and onRequestError with a code and
 * message.
 */
package com.daltaria.orangeshare.ui.contact.detail;

import java.util.List;

public interface ContactDetailContract {
    interface View extends com.belvotia.core.mvp.View2 {

        void checkCanSaySuccess();

        void onCloseWaitingDialog();

        /**
         * 加载最后一条状态的图片
         *
         * @param photos
         */
        void onLoadLastStatusPicture(List<String> photos);

        /**
         * 请求出错
         *
         * @param code
         * @param message
         */
        void onRequestError(int code, String message);

        void onShowLoading();

        /**
         * 显示空
         */
        void onShowEmpty();

        /**
         * 显示出错
         */
        void onShowError();

        void onShowWaitingDialog();
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        /**
         * 加载最后一条状态的图片
         *
         * @param helloUserId
         */
        void loadLastStatusPicture(String helloUserId);

        /**
         * 发送好友邀请
         *
         * @param helloUserId
         */
        void addFriend(String helloUserId);
    }
}
