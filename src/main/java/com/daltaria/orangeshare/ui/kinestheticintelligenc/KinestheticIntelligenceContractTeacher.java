/*
 * Defines the same view and presenter pairing as the parent course contract, with the same
 * loading, refresh, paging and status calls. Its view adds three more results: one operation
 * entry, a ranking list and a list of materials. The presenter methods match the parent contract's
 * one for one.
 */
package com.daltaria.orangeshare.ui.kinestheticintelligenc;

import com.daltaria.orangeshare.entity.fgq.OperationEntity;
import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.data.entity.CourseOneEntity;
import com.belvotia.core.data.entity.MaterialEntity;
import com.belvotia.core.data.entity.RankingEntity;

import java.util.List;

public interface KinestheticIntelligenceContractTeacher {
    interface View extends com.belvotia.core.mvp.View2{

        void onLoadCourseCategory(String categoryName, List<CourseOneEntity> kinestheticCourseList);

        void onRequestError(String message);

        void onRefreshComplete();

        /**
         * A false value tells the view that no more course pages remain, so it can stop asking for
         * more.
         */
        void onLoadMoreComplete(boolean hasMoreCourse);

        void onRefreshBanner(List<BannerEntity> bannerList);

        void onRefreshCourse(List<CourseEntity> courseList);

        void onLoadMoreCourse(List<CourseEntity> courseList);

        void onNotifyStatusSourceChangedStatus();

        void onRefreshCompleteStatus();

        /**
         * Completion callback for pullUpToLoadMoreStatus; hasNext plays the same part for the
         * status list that hasMoreCourse plays for courses.
         */
        void onLoadMoreCompleteStatus(boolean hasNext);

        void onShowContentView();

        void onShowErrorView();

        void StatusRefresh();

        void onStatusSendQueueChangedStatus(int queueCount, boolean isConnectSendFailedError);

        /**
         * Delivers a single OperationEntity rather than a list, unlike the ranking and material
         * callbacks that follow.
         */
        void onLoadOperation(OperationEntity operationEntity);

        void onLoadRanking( List<RankingEntity> rankingList);

        void onLoadUsualMaterial(List<MaterialEntity> materialEntityList);
    }

    interface Presenter extends com.belvotia.core.mvp.Presenter{

        /**
         * Same presenter calls as the parent contract, so the teacher view's extra results must
         * come from these same loading and refresh calls.
         */
        void onResume();

        void startLoading();

        void pullDownToRefresh();

        void pullUpLoadMore();

        void pullDownToRefreshStatus();

        void pullUpToLoadMoreStatus();
    }
}
