/*
 * Contract between the leave list screen and its presenter: the presenter loads pages and answers
 * through the View callbacks.
 */
package com.daltaria.orangeshare.ui.classmanage.timecard;

import com.belvotia.core.data.entity.AskForLeaveEntity;

import java.util.List;

public interface TimeCardList {
    interface Presenter extends com.belvotia.core.mvp.Presenter{
        /**
         * isLoadMore false restarts at the first page; true fetches the next one.
         */
        void onLoadAskForLeaveList(int age ,String schoolId,boolean isLoadMore);
    }

    interface View extends com.belvotia.core.mvp.View2{
        void onPresenterError(int code, String message);

        void refreshSuccess(List<AskForLeaveEntity> records);

        void loadMoreSuccess(List<AskForLeaveEntity> records);

        void noMore();
    }
}
