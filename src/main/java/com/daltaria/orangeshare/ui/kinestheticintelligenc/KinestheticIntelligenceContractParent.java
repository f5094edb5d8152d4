/*
 * Pairs the view and presenter calls for a course screen. The presenter starts loading, refreshes
 * and pages through results, while the view receives a course category, banners and course pages.
 * It also has a second, status-suffixed set of refresh and load-more calls with their own
 * completion callbacks. Paging completion reports hasMore so the view can tell whether more pages
 * remain.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.data.entity.CourseOneEntity;

import java.util.List;

public interface KinestheticIntelligenceContractParent {
    interface View extends com.belvotia.core.mvp.View2 {
        void onLoadCourseCategory(String courseName, List<CourseOneEntity> data);

        /**
         * Errors reach the view as a single string rather than the code and message pair that the
         * bill view uses.
         */
        void onRequestError(String requestCode);

        void onRefreshComplete();

        void onLoadMoreComplete(boolean hasMore);

        void onRefreshBanner(List<BannerEntity> bannerLIve);

        void onRefreshCourse(List<CourseEntity> courseList);

        void onLoadMoreCourse(List<CourseEntity> courseList);

        void onNotifyStatusSourceChangedStatus();

        void onRefreshCompleteStatus();

        void onLoadMoreCompleteStatus(boolean hasMore);

        void onShowContentView();

        void onShowErrorView();

        void StatusRefresh();

        /**
         * Reports a queue count together with a flag for a failed send.
         */
        void onStatusSendQueueChangedStatus(int queueCount, boolean isConnectSendFailedError);

    }

    interface Presenter extends com.belvotia.core.mvp.Presenter {

        void onResume();

        /**
         * Counterparts of the view's refresh and load-more completion callbacks; the
         * status-suffixed pair answers through onRefreshCompleteStatus and
         * onLoadMoreCompleteStatus.
         */
        void startLoading();

        void pullDownToRefresh();

        void pullUpLoadMore();

        void pullDownToRefreshStatus();

        void pullUpToLoadMoreStatus();
    }

}
