/*
 * Declares the teacher home screen: the presenter loads the home page and the user greeting for a
 * class, and the view gets banners, the user, leave request counts, an unread flag, an error
 * message and the end of loading.
 */
package com.belvotia.core.presenter.kindergarten;

import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.db.BannerEntity;

import java.util.List;

/**
 * 教师首页：轮播图、用户问候、班级待审核的申请
 */
public interface KindergartenContract {

    interface KindergartenPresenter extends com.belvotia.core.mvp.Presenter {

        void loadKindergarten();

        /**
         * Loads for the given class id, unlike loadKindergarten.
         */
        void loadUserInfo(String classId);
    }

    interface KindergartenView extends com.belvotia.core.mvp.View2 {

        void showBanners(List<BannerEntity> banners);

        void showUserInfo(UserInformationEntity user);

        /**
         * Takes the leave request count together with whether any leave request awaits checking.
         */
        void showUnreadCount(int askLeaveCount, boolean haveUncheckLeave);

        void setHasUnread(boolean hasUnread);

        void showError(String error);

        void hideLoading();
    }
}
