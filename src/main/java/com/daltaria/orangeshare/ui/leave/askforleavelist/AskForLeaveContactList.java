package com.daltaria.orangeshare.ui.leave.askforleavelist;

import com.belvotia.core.data.entity.AskForLeaveEntity;

import java.util.List;

/**
 * Contract between a leave list page and its presenter. seeFlag picks the requests (0 waiting, 1 approved,
 * 2 my own); isLoadMore false restarts paging.
 */
public interface AskForLeaveContactList {
    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void onLoadAskForLeaveList(int seeFlag, String schoolId, String classId, boolean isLoadMore);
    }

    interface View extends com.belvotia.core.mvp.View2 {
        void onPresenterError(int code, String message);

        void refreshSuccess(List<AskForLeaveEntity> records);

        void loadMoreSuccess(List<AskForLeaveEntity> records);

        void noMore();
    }
}
