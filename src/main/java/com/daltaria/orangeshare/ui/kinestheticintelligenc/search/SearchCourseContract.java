/*
 * Defines both sides of the course search screen. The presenter takes a course type, a keyword and
 * a load-more flag. The view receives result lists, failures, an empty result or an end-of-list
 * signal.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.search;

import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface SearchCourseContract {

    interface Presenter extends com.belvotia.core.mvp.Presenter {
        /**
         * Passing isLoadMore false starts again from the first page.
         */
        void loadCourse(Long courseType, Long courseId, String keyWord, boolean isLoadMore);

        void searchCourse(Long courseType, String keyWord, boolean isLoadMore);
    }

    interface View extends View2 {

        void onLoadCourseSuccess(List<CourseEntity> data);

        void onLoadCourseFailed(int code, String errorMessage);

        void onEmptyResult();

        void loadMoreSuccess(List<CourseEntity> data);

        void noMore();

        void onLoadMoreCourseSuccess(List<CourseEntity> result);

        void onLoadMoreCourseFailed(int errorCode, String message);

    }

}
