/*
 * View contract for a child's school-bus attendance: it receives the attendance entity, a teacher
 * swipe result with a status code, a swipe error message, and model errors by code.
 */
package com.daltaria.orangeshare.view;

import com.belvotia.core.data.entity.ChildSchoolBusEntity;
import com.belvotia.core.mvp.View2;

public interface IChildAttendanceView extends View2{

	void loadChildAttendance(ChildSchoolBusEntity childSchoolBusEntity);

	void teacherSwipeSuccess(String teacherName, int status);

	void swipeError(String msg);

	void onModelError(int errorCode, String msg);
}
