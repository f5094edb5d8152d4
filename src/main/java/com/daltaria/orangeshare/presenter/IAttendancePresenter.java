/*
 * Presenter contract for two attendance requests; AttendancePresenter implements it and reports to
 * an IChildAttendanceView.
 */
package com.daltaria.orangeshare.presenter;

import com.belvotia.core.mvp.Presenter;

/**
 * <b>功能描述：</b>考勤相关presenter<br />
 */

public interface IAttendancePresenter extends Presenter {

    void requestAskForLeaveDetail(String childId, String busId);
    void requestTeacherSwipeCard(String busStaffId, String childIds, int schoolBusSwipeId);


}
