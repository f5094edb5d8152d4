/*
 * Declares the home screen's unread counts: the presenter loads them for a class and the view gets
 * the totals.
 */
package com.belvotia.core.notice.unread;

import com.belvotia.core.data.entity.NoticeUnReadTotalEntity;

/**
 * 首页的未读通知、请假数
 */
public interface UnreadTotalContract {

    interface UnreadTotalPresenter extends com.belvotia.core.mvp.Presenter {

        /**
         * An empty classId counts for the whole school.
         */
        void loadUnreadTotal(String classId);
    }

    interface UnreadTotalView extends com.belvotia.core.mvp.View2 {

        /**
         * Gets the whole totals object; a failed load never calls it.
         */
        void unReadTotal(NoticeUnReadTotalEntity total);
    }
}
