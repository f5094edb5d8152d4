/*
 * Course operations for a school, cancelling a course or setting its type, each reporting through
 * a Boolean callback.
 */
package com.daltaria.orangeshare.ui.mycourse;

import com.daltaria.orangeshare.callback.CallbackListener;

public interface IMyCourseModel {
    void onCancel(String courseId,Long schoolId,CallbackListener<Boolean> listener);

    void onCourseSetting(String courseId, Long schoolId, int seeType, CallbackListener<Boolean> callbackListener);
}
