/*
 * Defines the view and presenter halves of the leave screen's contract. The presenter starts the
 * requests: submit a leave, load the teachers, load the children, load the leave types. The view
 * receives one success and one failure callback per request, each failure carrying a code and a
 * message, plus a hook to show a loading dialog.
 */
package com.daltaria.orangeshare.ui.leave.askforleave;

import com.daltaria.orangeshare.entity.db.LeaveTypeEntity;
import com.belvotia.core.data.entity.ASKLeaveTeacherEntity;
import com.belvotia.core.data.entity.LeaveChildEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface LeaveContract {
    interface View extends View2 {


        void onAskForLeaveSuccess();
        void onAskForLeaveFailed(int errorCode, String errorMsg);

        void onLoadChildrenListSuccess(List<LeaveChildEntity> children);
        void onLoadChildrenListFailed(int errorCode, String errorMsg);

        void onLoadLeaveTypeSuccess(List<LeaveTypeEntity> leaveTypes);
        void onLoadLeaveTypeFailed(int errorCode, String errorMsg);

        void onLoadTeacherListSuccess(List<ASKLeaveTeacherEntity> leaveTeacherEntities);
        void onLoadTeacherListFailed(int errorCode, String errorMsg);
        void showLoadingDialog();
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        /**
         * Only askForLeave's implementation shows the loading dialog before sending.
         */
        void askForLeave(String schoolId,String[] childId,String leaveDays, String leaveStartTime, String id, String[] audit, String teacherId);
        void loaTeacher(String schoolId);
        void loadChildren(String schoolId);
        void loadLeaveType();
    }
}
