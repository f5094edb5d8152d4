package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.data.base.ObjectResponse;
import com.belvotia.core.data.base.PageResponse;
import com.belvotia.core.data.request.AccessTokenBody;
import com.belvotia.core.data.request.AckPushMessageBody;
import com.belvotia.core.data.request.AskLeaveBody;
import com.belvotia.core.data.request.AskLeaveListBody;
import com.belvotia.core.data.request.ChildSchoolBusBody;
import com.belvotia.core.data.request.ClassSchoolBusBody;
import com.belvotia.core.data.request.CourseBody;
import com.belvotia.core.data.request.CourseCommentBody;
import com.belvotia.core.data.request.KindergartenApplicationBody;
import com.belvotia.core.data.request.ModifyKindergartenApplicationBody;
import com.belvotia.core.data.request.ModifyPasswordBody;
import com.belvotia.core.data.request.ModifyUserInformationBody;
import com.belvotia.core.data.request.NoticeParentBody;
import com.belvotia.core.data.request.PageBody;
import com.belvotia.core.data.request.ReCommentBody;
import com.belvotia.core.data.request.RecipeDetailBody;
import com.belvotia.core.data.request.RecipesUpLoadBody;
import com.belvotia.core.data.request.ReplyStatusCommentBody;
import com.belvotia.core.data.request.ReportBody;
import com.belvotia.core.data.request.ResetPasswordBody;
import com.belvotia.core.data.request.SchoolNoticeReceivedBody;
import com.belvotia.core.data.request.SendAlbumBody;
import com.belvotia.core.data.request.SendCommentBody;
import com.belvotia.core.data.request.SendNoticeBody;
import com.belvotia.core.data.request.SendStatusBody;
import com.belvotia.core.data.request.SendStatusCommentBody;
import com.belvotia.core.data.request.StatusBody;
import com.belvotia.core.data.request.StatusCommentBody;
import com.belvotia.core.data.request.StatusFavoriteBody;
import com.belvotia.core.data.request.SubmitFeedbackBody;
import com.belvotia.core.data.request.TeacherSwipeCardBody;
import com.belvotia.core.data.request.TopicPageBody;
import com.belvotia.core.data.request.TrackBody;
import com.belvotia.core.data.request.TrackNowBody;
import com.belvotia.core.data.response.ASKLeaveTeacherData;
import com.belvotia.core.data.response.AlbumData;
import com.belvotia.core.data.response.AskForLeaveData;
import com.belvotia.core.data.response.BannerData;
import com.belvotia.core.data.response.CameraDeviceIsOpenData;
import com.belvotia.core.data.response.CheckUpdateData;
import com.belvotia.core.data.response.ChildSchoolBusData;
import com.belvotia.core.data.response.ClassSchoolBusData;
import com.belvotia.core.data.response.CollectionItemData;
import com.belvotia.core.data.response.CommentData;
import com.belvotia.core.data.response.ContactData;
import com.belvotia.core.data.response.CourseClassifyData;
import com.belvotia.core.data.response.CourseCommentData;
import com.belvotia.core.data.response.CourseData;
import com.belvotia.core.data.response.KindergartenApplicationDetailData;
import com.belvotia.core.data.response.KindergartenApplicationItemData;
import com.belvotia.core.data.response.LeaveChildData;
import com.belvotia.core.data.response.MaterialData;
import com.belvotia.core.data.response.MineReceivedNoticeData;
import com.belvotia.core.data.response.MineSendNoticeData;
import com.belvotia.core.data.response.MineVideoServiceData;
import com.belvotia.core.data.response.NoticeReadStatisticsData;
import com.belvotia.core.data.response.NoticeUnReadTotalData;
import com.belvotia.core.data.response.RankingData;
import com.belvotia.core.data.response.RecipesDetailData;
import com.belvotia.core.data.response.SchoolBasicInformationData;
import com.belvotia.core.data.response.SchoolCameraListData;
import com.belvotia.core.data.response.StatusCommentData;
import com.belvotia.core.data.response.StatusData;
import com.belvotia.core.data.response.StatusFavoriteData;
import com.belvotia.core.data.response.SystemNoticeData;
import com.belvotia.core.data.response.TokenData;
import com.belvotia.core.data.response.TopicItemData;
import com.belvotia.core.data.response.TrackData;
import com.belvotia.core.data.response.UserBasicInformationData;
import com.belvotia.core.data.response.VideoDeviceTokenData;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Api服务接口
 */
public interface ApiService {
    /**
     * 查询签名
     *
     * @return 签名
     */
    @GET("v2_1/user/obtain-cos-sign")
    Flowable<ObjectResponse<String>> getCosSign();

    /**
     * 获取视频监控的服务状态
     *
     * @return 视频监控的服务状态
     */
    @GET("v2_1/camera/service")
    Flowable<ObjectResponse<MineVideoServiceData>> getVideoService();

    /**
     * 加入摄像头
     *
     * @param deviceNo  设备号
     * @param channelNo 通道号
     */
    @POST("v2_1/camera/join/{deviceNo}/{channelNo}")
    Flowable<ObjectResponse<String>> joinCamera(@Path("deviceNo") String deviceNo, @Path("channelNo") int channelNo);

    /**
     * 获取摄像头列表
     *
     * @param schoolId 学校编号
     * @param code     代码
     * @param classId  班级编号
     * @return 摄像头列表
     */
    @GET("v2_1/camera/list/{schoolId}/")
    Flowable<ObjectResponse<SchoolCameraListData>> getCameraList(@Path("schoolId") String schoolId, @Query("code") int code,
                                                            @Query("classId") String classId);

    /**
     * 获取监控的授时
     *
     * @return 监控的授时
     */
    @GET("v2_1/camera/time/{cameraId}/{reqTimeNum}")
    Flowable<ObjectResponse<Long>> getCameraTime(@Path("cameraId") String timeNum, @Path("reqTimeNum") long reqTimeNum);

    /**
     * 获取摄像头AccessToken
     *
     * @return 摄像头AccessToken
     */
    @POST("v2_1/camera/token")
    Flowable<ObjectResponse<VideoDeviceTokenData>> getVideoDeviceToken();

    /**
     * 退出摄像头
     *
     * @param deviceNo  设备号
     * @param channelNo 通道号
     */
    @POST("v2_1/camera/quit/{deviceNo}/{channelNo}")
    Flowable<BaseResponse> quitCamera(@Path("deviceNo") String deviceNo, @Path("channelNo") int channelNo);

    /**
     * ping摄像头
     *
     * @param cameraId 摄像头编号
     */
    @GET("v2_1/camera/pluss/{cameraId}")
    Flowable<BaseResponse> pingCamera(@Path("cameraId") String cameraId);

    /**
     * 检查实时取流的摄像机是否在线
     *
     * @param cameraId 摄像头编号
     * @return 摄像头是否在线的数据
     */
    @GET("v2_1/camera/heartbeat/{cameraId}")
    Flowable<ObjectResponse<CameraDeviceIsOpenData>> getCameraHeartbeat(@Path("cameraId") String cameraId);

    /**
     * 上传相册图片
     *
     * @param data 上传照片的Body
     */
    @POST("v2_1/album/upload")
    Flowable<BaseResponse> uploadAlbum(@Body SendAlbumBody data);

    /**
     * 删除相册图片
     *
     * @param ids 图片编号
     */
    @DELETE("v2_1/album/del/{picId}")
    Flowable<BaseResponse> deleteAlbumPic(@Path("picId") String ids);

    /**
     * 查询相册图片
     *
     * @param data 获取相关图片的Body
     * @return 相册图片数据
     */
    @POST("v2_1/album/query")
    Flowable<PageResponse<AlbumData>> queryAlbums(@Body PageBody data);

    /**
     * 批量查询说说中查询之前的图片
     *
     * @param statusId 查询之前的Pid
     * @return 批量图片路径
     */
    @GET("v2_1/status/search-picture/{schoolId}/{userPid}")
    Flowable<ArrayResponse<String>> searchStatusPictures(@Path("schoolId") String schoolId, @Path("userPid") String statusId);

    /**
     * 查询广告
     *
     * @param schoolId 学校编号
     * @param type     页面类型
     * @return 广告列表
     */
    @GET("v2_1/advertise/index")
    Flowable<ArrayResponse<BannerData>> getBanners(@Query("schoolId") String schoolId, @Query("type") int type);

    /**
     * 删除班级通知
     *
     * @param id 通知编号
     */
    @DELETE("v2_1/notice/del/{noticeId}")
    Flowable<BaseResponse> deleteNotice(@Path("noticeId") String id);

    /**
     * 班级通知发送
     *
     * @param data 发送班级通知的Body
     */
    @POST("v2_1/notice/send")
    Flowable<BaseResponse> sendNotice(@Body SendNoticeBody data);

    /**
     * 查询已发送的通知
     *
     * @param data 获取已发送通知的Body
     * @return 已发送的通知
     */
    @POST("v2_1/notice/query-send")
    Flowable<PageResponse<MineSendNoticeData>> querySentNotices(@Body PageBody data);

    /**
     * 查询已收到的通知
     *
     * @param data 获取已收到通知的Body
     * @return 已收到的通知
     */
    @POST("v2_1/notice/query-receive")
    Flowable<PageResponse<MineReceivedNoticeData>> queryReceivedNotices(@Body SchoolNoticeReceivedBody data);

    /**
     * 查询系统的通知
     *
     * @param data 获取系统通知的Body
     * @return 系统通知
     */
    @POST("v2_1/notice/system-receive")
    Flowable<PageResponse<SystemNoticeData>> querySystemNotices(@Body PageBody data);

    /**
     * 查询通知的阅读详情
     *
     * @param id 通知的编号
     * @return 通知的阅读详情
     */
    @GET("v2_1/notice/read/detail/{noticeId}")
    Flowable<ObjectResponse<NoticeReadStatisticsData>> getNoticeReadDetail(@Path("noticeId") String id);

    /**
     * 查询未读通告
     *
     * @param schoolId 学校ID
     * @param classId  班级ID
     * @return 未读通告的统计数量
     */
    @GET("v2_1/notice/count/my-unread")
    Flowable<ObjectResponse<NoticeUnReadTotalData>> getUnreadNoticeCount(@Query("schoolId") String schoolId,
                                                                    @Query("classId") String classId);

    /**
     * 删除一个家长
     *
     * @param schoolId 学校编号
     * @param userPid  家长用户编号
     */
    @POST("v2_1/parent/del/{schoolId}/{parentId}")
    Flowable<BaseResponse> deleteParent(@Path("schoolId") String schoolId, @Path("parentId") String userPid);

    /**
     * 删除一个老师
     *
     * @param schoolId 学校编号
     * @param userPid  老师用户编号
     */
    @POST("v2_1/teacher/del/{schoolId}/{teacherId}")
    Flowable<BaseResponse> deleteTeacher(@Path("schoolId") String schoolId, @Path("teacherId") String userPid);

    /**
     * 发布说说
     *
     * @param data 发布说说的Body
     * @return 无数据
     */
    @POST("v2_1/status/send")
    Flowable<ObjectResponse<String>> sendStatus(@Body SendStatusBody data);

    /**
     * 查询说说信息
     * 查询说说
     * 查询图片
     * 查询说说图片
     *
     * @param data 根据条件查询说说的Body
     * @return 说说的数据
     */
    @POST("v2_1/status/search")
    Flowable<PageResponse<StatusData>> searchStatuses(@Body StatusBody data);

    /**
     * 查询单个的说说信息
     *
     * @param statusId 说说编号
     * @return 单个说说信息
     */
    @GET("v2_1/status/detail/{statusId}")
    Flowable<ObjectResponse<StatusData>> getStatusDetail(@Path("statusId") String statusId);

    /**
     * 查询单个的说说是否被屏蔽
     *
     * @param statusId 说说的编号
     * @return 单个说说是否被屏蔽
     */
    @GET("v2_1/status/isSheild/{statusId}")
    Flowable<ObjectResponse<String>> getStatusShieldState(@Path("statusId") String statusId);

    /**
     * 批量根据用户编号查询说说信息
     *
     * @return 说说的数据
     */
    @POST("v2_1/status/search-personal/{userPid}")
    Flowable<PageResponse<StatusData>> searchPersonalStatuses(@Path("userPid") String ids, @Body StatusBody data);

    /**
     * 说说的点赞和取消点赞
     *
     * @param statusId 说说编号
     * @return 说说状态数据
     */
    @PUT("v2_1/status/like/{statusId}")
    Flowable<ObjectResponse<String>> likeStatus(@Path("statusId") String statusId);

    /**
     * 屏蔽说说
     *
     * @param statusId 说说编号
     * @return 说说状态数据
     */
    @PUT("v2_1/status/shield/{schoolId}/{statusId}")
    Flowable<ObjectResponse<String>> shieldStatus(@Path("schoolId") String schoolId, @Path("statusId") String statusId);

    /**
     * 删除说说
     *
     * @param ids 删除说说的编号
     * @return 无数据
     */
    @DELETE("v2_1/status/del/{statusId}")
    Flowable<BaseResponse> deleteStatus(@Path("statusId") String ids);

    /**
     * 查询说说点赞的列表
     *
     * @param statusId 说说编号
     * @param data     查询点赞列表的Body
     * @return 说说点赞的列表
     */
    @POST("v2_1/status/search-like/{statusId}")
    Flowable<PageResponse<StatusFavoriteData>> searchLikedStatuses(@Path("statusId") String statusId,
                                                              @Body StatusFavoriteBody data);

    /**
     * 查询说说评论的列表
     *
     * @param statusId 说说编号
     * @param data     获取说说评论Body
     * @return 说说评论的列表
     */
    @POST("v2_1/status/search-comment/{statusId}/{schoolId}")
    Flowable<PageResponse<StatusCommentData>> searchStatusComments(@Path("statusId") String statusId,
                                                              @Path("schoolId") String schoolId,
                                                              @Body StatusCommentBody data);

    /**
     * 发布说说评论
     *
     * @param data 发送说说的评论Body
     * @return 评论数据
     */
    @POST("v2_1/status/comment")
    Flowable<ObjectResponse<StatusCommentData>> sendStatusComment(@Body SendStatusCommentBody data);

    /**
     * 回复说说评论
     *
     * @param data 回复说说评论Body
     * @return 评论数据
     */
    @POST("v2_1/status/comment/reply")
    Flowable<ObjectResponse<StatusCommentData>> replyStatusComment(@Body ReplyStatusCommentBody data);

    /**
     * 删除说说评论
     *
     * @param commentId 评论编号
     * @return 无数据
     */
    @DELETE("v2_1/status/comment/del/{commentId}")
    Flowable<BaseResponse> deleteStatusComment(@Path("commentId") String commentId);

    /**
     * 查询发现课程的旗下的班级所有评论
     *
     * @param data 获取班级评论的Body
     * @return 班级的评论列表的数据
     */
    @POST("v2_1/discover/query/course-comment")
    Flowable<PageResponse<CommentData>> queryCourseCommentList(@Body PageBody data);

    /**
     * 发现课程发布评论
     *
     * @param data 发现课程发布评论Body
     * @return 无数据
     */
    @POST("v2_1/discover/course/send-comment")
    Flowable<ObjectResponse<String>> sendCourseComment(@Body SendCommentBody data);

    /**
     * 回复评论了
     *
     * @param data 课程跟随评论Body
     * @return 无数据
     */
    @POST("v2_1/discover/course/reply-comment")
    Flowable<ObjectResponse<String>> replyCourseComment(@Body ReCommentBody data);

    /**
     * 举报
     *
     * @param data 举报的Body
     * @return 举报结果
     */
    @POST("v2_1/discover/report")
    Flowable<ObjectResponse<String>> report(@Body ReportBody data);

    /**
     * 点赞旗下评论了
     *
     * @param schoolId        学校编号
     * @param courseCommentId 评论编号
     * @return 点赞状态
     */
    @PUT("v2_1/discover/praise/{schoolId}/{courseCommentId}")
    Flowable<ObjectResponse<String>> praiseCourseComment(@Path("schoolId") String schoolId,
                                                    @Path("courseCommentId") String courseCommentId);

    /**
     * 删除旗下发现评论
     *
     * @param courseCommentId 课程编号
     * @param courseId        课程评论编号
     * @return 无数据
     */
    @DELETE("v2_1/discover/course/deletecomment/{courseId}/{commentId}")
    Flowable<ObjectResponse<String>> deleteCourseComment(@Path("courseId") String courseCommentId,
                                                    @Path("commentId") String courseId);

    /**
     * 上传菜谱
     *
     * @param data 上传菜谱的Body
     * @return 无数据
     */
    @PUT("v2_1/recipe/addRecipe/{schoolId}")
    Flowable<BaseResponse> uploadRecipe(@Path("schoolId") String schoolId, @Body RecipesUpLoadBody data);

    /**
     * 获取周菜谱
     *
     * @param schoolId 学校编号
     * @param data     获取周数据的Body
     * @return 周菜谱中的一天数据
     */
    @POST("v2_1/recipe/getRecipeInfo/{schoolId}")
    Flowable<ArrayResponse<RecipesDetailData>> getRecipeDetail(@Path("schoolId") String schoolId,
                                                          @Body RecipeDetailBody data);

    /**
     * 吐槽反馈
     *
     * @param data 吐槽反馈Body
     * @return 无数据
     */
    @POST("v2_1/bill/feedback")
    Flowable<BaseResponse> submitFeedback(@Body SubmitFeedbackBody data);

    /**
     * 报名表单提交查询所有信息(列表)
     *
     * @param data 报名表单提交查询所有信息(列表)Body
     * @return 报名表单提交查询所有信息(列表)数据
     */
    @POST("v2_1/schoolApply/queryApplyInfos")
    Flowable<PageResponse<KindergartenApplicationItemData>> queryKindergartenApplications(@Body KindergartenApplicationBody data);

    /**
     * 报名表单修改幼儿园进度
     *
     * @param data 报名表单修改幼儿园进度Body
     * @return 无数据
     */
    @POST("v2_1/schoolApply/updateSchoolAdvisoryStatus")
    Flowable<BaseResponse> updateKindergartenAdvisoryStatus(@Body ModifyKindergartenApplicationBody data);

    /**
     * 根据班级ID，查询当前班级未报名的成员数量
     *
     * @param classId 班级编号
     * @return 班级未报名的成员数量
     */
    @GET("v2_1/schoolApply/queryApplyInfoCount")
    Flowable<ObjectResponse<String>> queryApplyInfoCount(@Query("classId") String classId);

    /**
     * 班级未报名的成员-----家长报名状态查询
     *
     * @param id 班级编号
     * @return 班级未报名的成员-----家长报名状态详情
     */
    @GET("v2_1/schoolApply/queryApplyInfoStatus")
    Flowable<ObjectResponse<KindergartenApplicationDetailData>> getKindergartenApplicationStatus(@Query("id") String id);

    /**
     * 查询学校基本信息
     *
     * @param schoolId 学校编号
     * @return 学校基本信息数据
     */
    @GET("v2_1/school/query/{schoolId}")
    Flowable<ObjectResponse<SchoolBasicInformationData>> getSchoolBasicInfo(@Path("schoolId") String schoolId);

    /**
     * 重置密码
     *
     * @param data 重置密码Body
     * @return 无数据
     */
    @POST("v2_1/user/reset-password")
    Flowable<BaseResponse> resetPassword(@Body ResetPasswordBody data);

    /**
     * 修改密码
     *
     * @param data 修改密码的Body
     * @return 无数据
     */
    @PUT("v2_1/user/modify-password")
    Flowable<BaseResponse> modifyPassword(@Body ModifyPasswordBody data);

    /**
     * 修改用户基本信息
     *
     * @param data 修改基本信息的Body
     * @return 无数据
     */
    @PUT("v2_1/user/modify-info")
    Flowable<BaseResponse> modifyUserInfo(@Body ModifyUserInformationBody data);

    /**
     * 查询用户基本信息
     *
     * @return 用户基本信息数据
     */
    @GET("v2_1/user/load/base-info")
    Flowable<ObjectResponse<UserBasicInformationData>> getUserBaseInfo();

    /**
     * 检查用户
     */
    @GET("v2_1/user/checkUser")
    Flowable<BaseResponse> checkUser();

    /**
     * 再次检查用户
     */
    @GET("v2_1/user/checkUser")
    Flowable<BaseResponse> recheckUser();

    /**
     * 判断账号是否注册过
     *
     * @param ids 账号信息
     * @return 是否注册过
     */
    @GET("v2_1/phone/check/{uid}")
    Flowable<ObjectResponse<Boolean>> checkPhoneRegistered(@Path("uid") String ids);

    /**
     * 获取验证码
     *
     * @param uid       用户编号
     * @param sign      签名
     * @param timestamp 发起调用的时间戳
     */
    @GET("v2_1/phone/code/sms/{uid}")
    Flowable<BaseResponse> sendSmsCode(@Path("uid") String uid, @Query("sign") String sign, @Query("timestamp") long timestamp);

    /**
     * 校验验证码
     *
     * @param uid        用户账户的ID
     * @param verifyCode 验证码
     */
    @GET("v2_1/phone/code/check/{uid}/{verifyCode}")
    Flowable<BaseResponse> checkPhoneVerifyCode(@Path("uid") String uid, @Path("verifyCode") String verifyCode);

    /**
     * 申请访问令牌
     *
     * @param data 申请访问令牌的Body
     * @return 访问令牌数据
     */
    @POST("v2_1/user/token")
    Flowable<ObjectResponse<TokenData>> requestAccessToken(@Body AccessTokenBody data);

    /**
     * 退出登录
     */
    @GET("v2_1/user/login-out")
    Flowable<BaseResponse> logout();

    /**
     * 确认已收悉
     *
     * @param data 推送消息应答Body
     * @return 无数据
     */
    @POST("v2_1/pushmessage/confirm")
    Flowable<BaseResponse> confirmPushMessage(@Body AckPushMessageBody data);

    /**
     * 查询个人课程目录列表
     *
     * @return 课程的数据
     */
    @GET("v2_1/discover/query/course-type")
    Flowable<ObjectResponse<CourseClassifyData>> getCourseTypes();

    /**
     * 根据分类名称查询课程
     *
     * @param data 根据分类获取课程的Body
     * @return 课程选中的分类下的数据
     */
    @POST("v2_1/discover/query/type_course")
    Flowable<PageResponse<CourseData>> queryCoursesByType(@Body CourseBody data);

    /**
     * 查询推荐课程
     *
     * @param id 课程编号
     * @return 推荐课程的数据
     */
    @POST("v2_1/discover/query/recommend-course/{courseId}")
    Flowable<ArrayResponse<CourseData>> getRecommendedCourses(@Path("courseId") String id);

    /**
     * 删除课程
     *
     * @param schoolId 学校编号
     * @param courseId 课程编号
     * @return true-成功，false-失败
     */
    @DELETE("v2_1/discover/delete/{schoolId}/{courseId}")
    Flowable<ObjectResponse<Boolean>> deleteCourse(@Path("schoolId") String schoolId, @Path("courseId") String courseId);

    /**
     * 收藏课程学习
     *
     * @param courseId 课程编号
     * @return 收藏状态
     */
    @POST("v2_1/collect/add/{courseId}")
    Flowable<ObjectResponse<String>> addCollection(@Path("courseId") String courseId);

    /**
     * 删除课程收藏
     *
     * @param id 课程收藏编号
     * @return 无数据
     */
    @DELETE("v2_1/collect/delete/{childId}")
    Flowable<BaseResponse> deleteCollection(@Path("childId") Long id);

    /**
     * 查询我的收藏列表
     *
     * @param data 获取我的收藏列表的Body
     * @return 我的收藏列表
     */
    @POST("v2_1/collect/list")
    Flowable<PageResponse<CollectionItemData>> queryCollections(@Body PageBody data);

    /**
     * 查询通讯录
     *
     * @param id 学校编号
     * @return 通讯录的数据
     */
    @GET("v2_1/user/load/tongxunlu/{schoolId}")
    Flowable<ArrayResponse<ContactData>> getContacts(@Path("schoolId") String id);

    /**
     * 初始化即时通讯好友
     *
     * @param userPid 用户编号
     * @return 无数据
     */
    @GET("v2_1/user/init-tim-friend/{toUserPid}")
    Flowable<BaseResponse> initTimFriend(@Path("toUserPid") String userPid);

    /**
     * 老师刷卡签到
     *
     * @param data 老师刷卡的Body
     * @return 刷卡结果
     */
    @POST("v2_1/bus/attendance/teacher/check")
    Flowable<ObjectResponse<String>> checkTeacherSwipeCard(@Body TeacherSwipeCardBody data);

    /**
     * 孩子校车签到
     *
     * @param data 孩子班车的的Body
     * @return 孩子校车的出勤率数据
     */
    @POST("v2_1/bus/attendance/child/day")
    Flowable<ObjectResponse<ChildSchoolBusData>> getChildSchoolBusAttendance(@Body ChildSchoolBusBody data);

    /**
     * 班级校车出勤率
     *
     * @param data 班级班车的Body
     * @return 班级校车出勤率数据
     */
    @POST("v2_1/bus/attendance/class/day")
    Flowable<ArrayResponse<ClassSchoolBusData>> getClassSchoolBusAttendance(@Body ClassSchoolBusBody data);

    /**
     * 请假登记
     *
     * @param data 请假登记的Body
     * @return 无数据
     */
    @POST("v2_1/childLeave/add")
    Flowable<ObjectResponse<String>> addChildLeave(@Body AskLeaveBody data);

    /**
     * 查询家长请假列表
     *
     * @param data 查询家长请假列表的Body
     * @return 家长请假的数据
     */
    @POST("v2_1/leave/list/{schoolId}")
    Flowable<PageResponse<AskForLeaveData>> queryLeaveList(@Path("schoolId") String schoolId, @Body AskLeaveListBody data);

    /**
     * 查询家长请假详情
     *
     * @param id 请假的编号
     * @return 家长请假的详情数据
     */
    @GET("v2_1/childLeave/detill/{schoolId}")
    Flowable<ObjectResponse<AskForLeaveData>> getChildLeaveDetail(@Path("schoolId") String id);

    /**
     * 查询课程评论
     *
     * @param id 课程编号
     * @return 课程评论的数据
     */
    @POST("v2_1/discover/query/course-comment/{courseId}")
    Flowable<PageResponse<CourseCommentData>> queryCourseComments(@Path("courseId") String id,
                                                             @Body CourseCommentBody data);

    /**
     * 查询单个课程链接
     *
     * @param id 课程编号
     * @return 课程的链接
     */
    @GET("v2_1/discover/query/checkCourse-detail/{courseId}")
    Flowable<ObjectResponse<String>> getCheckCourseDetail(@Path("courseId") String id);

    /**
     * 查询公用的活动素材
     *
     * @return 活动素材的数据
     */
    @GET("v2_1/discover/query/commonMaterial")
    Flowable<ArrayResponse<MaterialData>> getCommonMaterials();

    /**
     * 后台查询所有学生当前请假情况
     *
     * @return 学生当前请假情况数据
     */
    @GET("v2_1/childLeave/listChild/{schoolId}")
    Flowable<ArrayResponse<LeaveChildData>> getLeaveChildList(@Path("schoolId") String id);

    /**
     * 后台查询所有老师当前请假情况
     *
     * @return 老师当前的请假情况数据
     */
    @GET("v2_1/leave/listTeacher/{schoolId}")
    Flowable<ArrayResponse<ASKLeaveTeacherData>> getTeacherLeaveList(@Path("schoolId") String id);

    /**
     * 家长请假批准情况
     *
     * @return 批准情况数据
     */
    @PUT("v2_1/leave/Iknow")
    Flowable<ObjectResponse<String>> acknowledgeLeave(@Body NoticeParentBody data);

    /**
     * 检查更新
     *
     * @param appType  app接口类型
     * @param platform app平台类型
     * @return 检查更新的数据
     */
    @GET("v2_1/version/latest")
    Flowable<ObjectResponse<CheckUpdateData>> getLatestVersion(@Query("appType") String appType,
                                                          @Query("platform") String platform);

    /**
     * 查询达人排行
     *
     * @param count 数量
     * @return 达人排行数据
     */
    @GET("v2_1/discover/query/talentRanking")
    Flowable<ArrayResponse<RankingData>> getTalentRanking(@Query("count") int count);

    /**
     * 查询话题列表
     *
     * @param data 话题分页的Body
     * @return 话题列表
     */
    @POST("v2_1/topic/list")
    Flowable<PageResponse<TopicItemData>> queryTopics(@Body TopicPageBody data);

    /**
     * 查询轨迹当前的数据
     *
     * @param data 当前轨迹的Body
     * @return 轨迹当前的数据
     */
    @POST("v2_1/bus/attendance/query/trail")
    Flowable<ArrayResponse<TrackData>> queryTrailNow(@Body TrackNowBody data);

    /**
     * 查询轨迹
     *
     * @param data 轨迹的Body
     * @return 轨迹的数据
     */
    @POST("v2_1/bus/attendance/query/trail")
    Flowable<ArrayResponse<TrackData>> queryTrail(@Body TrackBody data);
}
