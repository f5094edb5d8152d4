/*
 * Declares the view and presenter contract for a paged course list. The presenter loads pages for
 * a user and school, either refreshing from the start or appending, and cancels a course. The view
 * receives each outcome through these callbacks.
 */
package com.daltaria.orangeshare.ui.mycourse;

import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface MyCourseContract {

    interface View extends View2 {

        void refreshSuccess(List<CourseEntity> courseEntityList);

        void refreshFailed(int code, String message);

        void loadMoreSuccess(List<CourseEntity> courseEntityList);

        void loadMoreFailed(int code, String msg);

        void noMore();

        void onCancelSuccess();

        void onCancelFail();

        void onPresenterError(int code, String message);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void loadCourseList(Long userId,Long schoolId,final boolean isLoadMore);

        void cancel(String cancelId,Long schoolId);
    }

}
