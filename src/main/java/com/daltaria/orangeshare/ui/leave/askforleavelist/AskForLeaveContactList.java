package com.daltaria.orangeshare.ui.leave.askforleavelist;

import com.daltaria.orangeshare.ui.classmanage.timecard.TimeCardList;

/**
 * Contract between a leave list page and its presenter. seeFlag picks the requests (0 waiting, 1 approved,
 * 2 my own); isLoadMore false restarts paging.
 */
public interface AskForLeaveContactList {
    interface Presenter extends com.belvotia.core.mvp.Presenter {
        void onLoadAskForLeaveList(int seeFlag, String schoolId, String classId, boolean isLoadMore);
    }

    /** The time card list's view: the same four callbacks. */
    interface View extends TimeCardList.View {
    }
}
