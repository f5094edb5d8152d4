/*
 * Declares the profile screen: the presenter shows the stored user, a blurred avatar background
 * and uploads a new avatar, and the view follows the upload's start, waiting state, error and end.
 */
package com.belvotia.core.presenter.avatar;

import android.graphics.Bitmap;

import com.belvotia.core.data.db.UserInformationEntity;

/**
 * 我的页面：用户信息、模糊的头像背景、更换头像
 */
public interface AvatarContract {

    interface AvatarPresenter extends com.belvotia.core.mvp.Presenter {

        void loadUserInfo();

        void blurAvatar(String profileUrl);

        void uploadAvatar(String localPath);
    }

    interface AvatarView extends com.belvotia.core.mvp.View2 {

        void showEmptyAvatar();

        void showAvatar(Bitmap bitmap);

        void showUserInfo(UserInformationEntity user);

        /**
         * Gets the local path first, so the picked picture can show before its upload ends.
         */
        void showUploadStart(String localPath);

        void showUploading();

        void showUploadError(String message);

        void hideUploading();
    }
}
