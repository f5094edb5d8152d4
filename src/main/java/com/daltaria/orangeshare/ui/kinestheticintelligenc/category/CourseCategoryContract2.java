/*
 * Declares the view callbacks and the presenter entry point for a paged course list, where one
 * load call serves both a fresh refresh and appending the next page.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc.category;

import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

public interface CourseCategoryContract2 {

    interface View extends View2{

        void refreshSuccess(List<CourseEntity> entities);

        void refreshFailed(int code,String msg);

        void loadMoreSuccess(List<CourseEntity> entities);

        void loadMoreFailed(int code,String msg);

        void noMore();

        void onPresenterError(int code, String message);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        /**
         * When isLoadMore is false, loading restarts at the first page and reports through
         * refreshSuccess; when it is true, the next page is requested and reported through
         * loadMoreSuccess.
         */
        void loadCourse(Long courseType,Long sortType,String courseName,boolean isLoadMore);
    }

}
