/*
 * Contract between the leave detail screen and its presenter: two requests go one way and four
 * result callbacks come back.
 */
package com.daltaria.orangeshare.ui.leave.askforleavedetail;

import com.belvotia.core.data.entity.AskForLeaveEntity;
import com.belvotia.core.mvp.View2;

public interface AskForLeaveDetailContact {

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void beginLoading(String leaveId);

        /**
         * whichOne is 1 when the activity confirms and 2 when it refuses with a reason.
         */
        void noticeParent(int whichOne, String reason, String schoolId, String leaveIds);

    }

    interface View extends View2 {

        void onloadSuccess(AskForLeaveEntity entity);

        void onPresenterError(int code, String error);

        void onNoticeSuccess(String string);

        void onNoticeFail(int code, String string);
    }

}
