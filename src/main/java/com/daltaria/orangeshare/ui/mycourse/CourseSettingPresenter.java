/*
 * Sends a course-setting request to a MyCourseModel and passes the model's reply on to the
 * registered view. The view field is checked in each callback, so a reply that arrives while no
 * view is set is dropped instead of causing a null dereference.
 */
package com.daltaria.orangeshare.ui.mycourse;

import com.daltaria.orangeshare.base.BasicPresenter;
import com.daltaria.orangeshare.callback.CallbackListener;

public class CourseSettingPresenter extends BasicPresenter<CourseSettingContract.View> implements CourseSettingContract.Presenter {

    private IMyCourseModel model = new MyCourseModel();

    @Override
    public void courseSetting(String courseId, Long schoolId, int seeType) {
        // The Boolean result is ignored; any onSuccess call counts as success.
        model.onCourseSetting(courseId, schoolId, seeType, new CallbackListener<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                if (view != null) {
                    view.courSettingSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (view != null) {
                    view.courSettingFail(errorCode, message);
                }
            }
        });
    }
}
