/*
 * Contract between the course-setting screen and its presenter: the presenter sends courseId,
 * schoolId and seeType, and reports back through success or fail.
 */
package com.daltaria.orangeshare.ui.mycourse;

import com.daltaria.orangeshare.base.IBasicPresenter;
import com.daltaria.orangeshare.base.IBasicView;

public interface CourseSettingContract {
    interface Presenter extends IBasicPresenter<View> {
        void courseSetting(String courseId, Long schoolId, int seeType);
    }

    interface View extends IBasicView {
        void courSettingSuccess();
        void courSettingFail(int errorCode, String message);
    }
}
