package com.daltaria.orangeshare.ui.kinestheticintelligenc.detail;

import com.belvotia.core.data.entity.CourseCommentEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.mvp.View2;

import java.util.List;

/**
 * Contract between the course detail screen and its presenter: comment paging, recommendations,
 * course check, share link, subscribe and delete.
 */
public interface KinestheticIntelligenceDetailContract {

    /**
     * onError and onOptionFail share one signature and description, and nothing here fixes which
     * failures go to which. onPariseSucceed takes commentId first, although its parameter list
     * names courseId first.
     */
    interface View extends View2{

        /**
         * 加载评论列表成功
         * */
        void refreshSuccess(List<CourseCommentEntity> entities);
        /**
         * 加载更多成功
         */
        void loadMoreSuccess(List<CourseCommentEntity> entities);
        /**
         * 加载推荐课程成功
         * @param entities*/
        void onLoadRecommend(List<CourseEntity> entities);
        /**
         * 加载推荐课程失败
         */
        void onRecommentError();
        /*
        * 无更多消息
        * */
        void noMore();
        /**
         * 显示错误界面
         */
        void onShowErrorView();
        /**
         * 检查课程是否可用
         * @param msg*/
        void onCheckCourse(String msg);
        /**
         * 检查课程失败
         * @param msg
         * @param code*/
        void onCheckFail(int code, String msg);

        /**
         * 订阅成功
         */
        void onCollectSucceed();
        /**
         * 获取分享地址
         * @param shareUrl*/
        void onCheckCourseShare(String shareUrl);
        /**
         * 删除成功
         */
        void onDeleteSuccess();

        /**
         * 评论点赞成功
         * @param courseId
         * @param commentId*/
        void onPariseSucceed(String commentId, String courseId);
        /**
         * 添加评论成功
         */
        void onAddCommentSucceed();
        /**
         * 删除评论成功
         * @param commentId*/
        void onRemoveCommentSucceed(String commentId);
        /**
         * 发表评论成功
         * @param courseId*/
        void onSendCommentSucceed(String courseId);
        /**
         * 操作失败
         * @param code
         * @param msg*/
        void onError(int code,String msg);
        /**
         * 操作失败
         * @param code
         * @param msg*/
        void onOptionFail(int code,String msg);
    }

    /**
     * Argument order varies. addComment takes subjectId, receiver, content, although its parameter
     * list starts with receiver. removeComment takes subjectId second. loadComments takes a boxed
     * Boolean, so it can receive null.
     */
    interface Presenter extends com.belvotia.core.mvp.Presenter{
        /**
         * 加载推荐列表
         * @param courseId
         * @param size*/
        void loadRecommend(String courseId, long size);
        /**
         * 检查课程是否可用
         * @param courseId*/
        void checkCourse(String courseId);
        /**
         * 订阅课程
         * @param subjectId*/
        void addCollect(String subjectId);

        /**
         * 获取课程分享地址
         * @param courseId*/
        void checkCourseShare(String courseId);
        /**
         * 加载评论列表
         * @param subjectId
         * @param isReset*/
        void loadComments(String subjectId,Boolean isReset);
        /**
         * 评论点赞
         * @param subjectId
         * @param commentId*/
        void favoriteOrNotComment(String subjectId, String commentId);
        /**
         * 添加评论
         * @param receiver
         * @param subjectId
         * @param content */
        void addComment(String subjectId, String receiver, String content);
        /**
         * 移除评论
         * @param commentId*/
        void removeComment(String commentId, String subjectId);
        /**
         * 发表评论
         * @param subjectId
         * @param content*/
        void sendComment(String subjectId, String content);
        /**
         * 删除课程
         * @param id*/
        void deleteCourse(String id);

    }
}
