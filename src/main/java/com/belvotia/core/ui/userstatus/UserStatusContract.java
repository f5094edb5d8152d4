package com.belvotia.core.ui.userstatus;

import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.mvp.View2;
import com.belvotia.core.mvp.Presenter;

/**
 * Declares what a user-status screen and its presenter exchange. The view receives errors, the
 * loaded user, refresh and load-more completion (with a hasMore flag), list redraws, a request to
 * open background editing with or without the camera, waiting-dialog show and hide, and a no-more
 * notice. The presenter offers loading user info, refreshing statuses and changing the background
 * from a URL.
 */
public interface UserStatusContract {

    public interface UserStatusViewContract extends View2 {
        void onRequestError(String error);

        void onLoadUserInfo(UserInformationEntity user);

        void onRefreshStatusComplete();

        void onLoadMoreStatusComplete(boolean hasMore);

        void onNotifyDataSetChanged();

        void onModifyStatusBackgroundOpen(boolean openCamera);

        void onShowWaitingDialog();

        void onHiddenWaitingDialog();

        void noMore();
    }

    public interface UserStatusPresenterContract extends Presenter {

        void loadUserInfo();

        void refreshStatus();

        void modifyBackground(String url);
    }


}
