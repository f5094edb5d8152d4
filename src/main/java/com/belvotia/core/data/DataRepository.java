/*
 * A process-wide data layer that joins three sources: the remote ApiService, built by
 * RetrofitService and returning RxJava Flowables; a DBFlow SQLite cache; and the PrefsHelper
 * key-value store. Most methods build a request body, call one endpoint and log the response
 * inside flatMap or doOnNext. They then reshape the data with convert() or by filling a PageEntity
 * through output(). Some methods also write entities to SQLite or update store keys such as
 * AccessToken, IMToken, is_sign_in, last_user_id, key_cache_school, contact_id_ and cos_token.
 * Local queries filter by last_user_id, which getCurrentUser writes, so getCurrentUser must
 * succeed before getLocalUser, getLocalStatus or the status-message methods can return the current
 * account's rows. Only getBanners, getCourses, getRankings, getCourseClassifies and getMaterials
 * pick a scheduler (a new thread); every other Flowable runs wherever the subscriber subscribes
 * it.
 */
package com.belvotia.core.data;

import com.belvotia.core.data.base.ArrayResponse;
import com.belvotia.core.data.base.BaseResponse;
import com.belvotia.core.data.base.ObjectResponse;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.db.BannerEntity;
import com.belvotia.core.data.db.DownloadEntity;
import com.belvotia.core.data.db.DownloadEntity_Table;
import com.belvotia.core.data.db.PushMessageEntity;
import com.belvotia.core.data.db.PushMessageEntity_Table;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.StatusItemEntity_Table;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.belvotia.core.data.db.StatusMessageEntity_Table;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.db.UserInformationEntity_Table;
import com.belvotia.core.data.entity.ASKLeaveTeacherEntity;
import com.belvotia.core.data.entity.AlbumEntity;
import com.belvotia.core.data.entity.AskForLeaveEntity;
import com.belvotia.core.data.entity.CameraDeviceIsOpenEntity;
import com.belvotia.core.data.entity.CameraDeviceTokenEntity;
import com.belvotia.core.data.entity.CheckUpdateEntity;
import com.belvotia.core.data.entity.ChildSchoolBusEntity;
import com.belvotia.core.data.entity.ClassSchoolBusEntity;
import com.belvotia.core.data.entity.CollectionItemEntity;
import com.belvotia.core.data.entity.CommentEntity;
import com.belvotia.core.data.entity.CourseClassifyEntity;
import com.belvotia.core.data.entity.CourseCommentEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.data.entity.ItemsEntity;
import com.belvotia.core.data.entity.KindergartenApplicationDetailEntity;
import com.belvotia.core.data.entity.KindergartenApplicationItemEntity;
import com.belvotia.core.data.entity.LeaveChildEntity;
import com.belvotia.core.data.entity.MaterialEntity;
import com.belvotia.core.data.entity.MineCameraServiceEntity;
import com.belvotia.core.data.entity.MineReceivedNoticeEntity;
import com.belvotia.core.data.entity.MineSendNoticeEntity;
import com.belvotia.core.data.entity.NoticeReadStatisticsEntity;
import com.belvotia.core.data.entity.NoticeUnReadTotalEntity;
import com.belvotia.core.data.entity.RankingEntity;
import com.belvotia.core.data.entity.RecipesDetailEntity;
import com.belvotia.core.data.entity.SchoolBasicInformationEntity;
import com.belvotia.core.data.entity.SchoolCameraListEntity;
import com.belvotia.core.data.entity.SchoolEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;
import com.belvotia.core.data.entity.StatusFavoriteEntity;
import com.belvotia.core.data.entity.SystemNoticeEntity;
import com.belvotia.core.data.entity.TokenEntity;
import com.belvotia.core.data.entity.TopicItemEntity;
import com.belvotia.core.data.entity.TrackEntity;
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
import com.belvotia.core.data.request.UserLastStatusPictureBody;
import com.belvotia.core.data.response.ASKLeaveTeacherData;
import com.belvotia.core.data.response.BannerData;
import com.belvotia.core.data.response.ClassSchoolBusData;
import com.belvotia.core.data.response.ContactData;
import com.belvotia.core.data.response.CourseData;
import com.belvotia.core.data.response.LeaveChildData;
import com.belvotia.core.data.response.MaterialData;
import com.belvotia.core.data.response.RankingData;
import com.belvotia.core.data.response.TrackData;
import com.belvotia.core.net.RetrofitService;
import com.belvotia.core.url.CdnUrl;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.tencent.bugly.crashreport.CrashReport;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.util.StringUtil;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-call state apart from the userLoaded flag and the contactIds list, both shared by
 * every caller of the single instance.
 */
public final class DataRepository {
    /**
     * Created eagerly when the class loads, so the first touch of DataRepository builds the
     * Retrofit service and fetches the preference helper.
     */
    private static DataRepository instance = new DataRepository();

    public static DataRepository getInstance() {
        return instance;
    }

    /**
     * Set once getLocalUser finds a row while signed in; nothing shown resets it, and isSignedIn
     * still turns false after logout because logout clears is_sign_in.
     */
    private boolean userLoaded;
    /**
     * In-memory copy of the JSON id list stored under contact_id_; isContact fills it lazily and
     * getContacts replaces it, both while synchronized on the list itself.
     */
    List<String> contactIds = new ArrayList<>();
    private ApiService api;
    PrefsHelper store;

    /**
     * Private so that only the static instance exists; both dependencies are taken from their own
     * singletons.
     */
    private DataRepository() {
        this.api = RetrofitService.getInstance().createService(ApiService.class);
        this.store = PrefsHelper.getInstance();
    }

    // 检查账号状态
    public Flowable<com.belvotia.core.data.base.BaseResponse> checkServerState() {
        // The flatMap only logs and re-emits the same response, so errors and business codes reach
        // the subscriber untouched; it calls recheckUser, unlike checkAccountState, which calls
        // checkUser.
        return api.recheckUser()
                .flatMap(response -> {
                    LogUtil.debug("repository check user state %s", response);
                    return Flowable.just(response);
                });
    }

    /**
     * Reads cached status messages for the last user, newest first, and uses createTime as a
     * cursor. A blank cursor returns every row, and a non-blank one returns only rows strictly
     * older than it. No row limit is applied, so each call returns everything that matches.
     */
    public List<StatusMessageEntity> getStatusMessages(String createTime) {
        String userId = getLastUserId();
        List<StatusMessageEntity> result;
        // Example: with rows created at t1 < t2 < t3, a blank cursor yields t3, t2, t1 and a
        // cursor of t2 yields only t1.
        if (StringUtil.isBlank(createTime)) {
            result = SQLite.select().from(StatusMessageEntity.class)
                    .where(StatusMessageEntity_Table.ownerId.eq(userId))
                    .orderBy(StatusMessageEntity_Table.createTime, false)
                    .queryList();
            // Every returned message is marked acknowledged and saved one at a time, so after this
            // read getUnreadStatusMessageCount no longer counts them.
            if (ListUtils.size(result) > 0) {
                ListUtils.forEachItem(result, (StatusMessageEntity message) -> {
                    message.ack = true;
                    message.save();
                });
            }
        } else {
            result = SQLite.select().from(StatusMessageEntity.class)
                    .where(StatusMessageEntity_Table.ownerId.eq(userId))
                    .and(StatusMessageEntity_Table.createTime.lessThan(createTime))
                    .orderBy(StatusMessageEntity_Table.createTime, false)
                    .queryList();
            // Same acknowledgement as in the first branch; only the rows older than the cursor are
            // marked, and newer unread rows keep ack false.
            if (ListUtils.size(result) > 0) {
                ListUtils.forEachItem(result, (StatusMessageEntity message) -> {
                    message.ack = true;
                    message.save();
                });
            }
        }

        return result;
    }

    /**
     * Counts the last user's messages whose ack is still false by loading the whole matching list
     * and taking its size; ListUtils.size is used so a null list would count as zero.
     */
    public int getUnreadStatusMessageCount() {
        String userId = getLastUserId();
        List<StatusMessageEntity> messages = SQLite.select().from(StatusMessageEntity.class)
                .where(StatusMessageEntity_Table.ownerId.eq(userId))
                .and(StatusMessageEntity_Table.ack.eq(false))
                .queryList();

        return ListUtils.size(messages);
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> submitFeedback(String feedback) {
        SubmitFeedbackBody body = new SubmitFeedbackBody(feedback);
        // doOnNext only logs; the response passes through unchanged, so the caller must check its
        // business status itself.
        return api.submitFeedback(body).doOnNext(response -> {
            LogUtil.debug("repository request submitFeedback %s", response);
        });
    }

    // 检查屏蔽朋友圈状态
    public Flowable<Boolean> checkFollowState(String userId) {
        // The argument is passed to the shield-state endpoint and then looked up as a statusId in
        // the local cache. Only the exact string "Y" means shielded, and any other value gives
        // false. Because equals is called on response.data, a null data field throws inside
        // flatMap and reaches the subscriber as an error.
        return api.getStatusShieldState(userId)
                .flatMap(response -> {
                    LogUtil.debug("repository request status is shield %s", response);
                    boolean shield = response.data.equals("Y");
                    StatusItemEntity status = getLocalStatus(userId);
                    // Updates the cached copy only when one exists for the current owner; the
                    // emitted boolean does not depend on the cache.
                    if (status != null) {
                        status.isShield = shield;
                        status.save();
                    }
                    return Flowable.just(shield);
                });
    }

    /**
     * Removes every cached status message owned by last_user_id, read and unread alike; rows of
     * other accounts stay.
     */
    public void clearStatusMessages() {
        String userId = getLastUserId();
        SQLite.delete().from(StatusMessageEntity.class)
                .where(StatusMessageEntity_Table.ownerId.eq(userId))
                .execute();
    }

    /**
     * Matches on the urlMD5 column, so the caller passes the hash and not the URL; querySingle
     * gives null when no download row exists.
     */
    public DownloadEntity getDownloadByUrl(String md5) {
        return (DownloadEntity) SQLite.select().from(DownloadEntity.class)
                .where(DownloadEntity_Table.urlMD5.eq(md5))
                .querySingle();
    }

    /**
     * Answers from memory, loading the stored JSON first when the list is empty. If the stored
     * list is itself empty, that reload repeats on every call. The whole read-check sequence holds
     * the list's monitor, so it cannot interleave with the replacement in getContacts.
     */
    public boolean isContact(String userId) {
        synchronized (contactIds) {
            if (ListUtils.isEmpty(contactIds)) {
                String json = store.getString("contact_id_");
                contactIds.addAll(JsonUtils2.jsonToList(json, String.class));
            }

            return contactIds.contains(userId);
        }
    }

    /**
     * Fetches one application by id and converts the response data into the detail entity; nothing
     * is cached.
     */
    public Flowable<KindergartenApplicationDetailEntity> getKindergartenApplicationDetail(String leaveId) {
        return api.getKindergartenApplicationStatus(leaveId)
                .flatMap(response -> {
                    LogUtil.debug("repository request modify kindergarten application  detail %s", response);
                    return Flowable.just(response.data.convert());
                });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> deleteTeacher(String teacherId) {
        // Sends teacherId to pingCamera and re-emits the response as is; the log line prints the
        // id, not the response.
        return api.pingCamera(teacherId)
                .flatMap(response -> {
                    LogUtil.debug("repository request camera watch add %s", teacherId);
                    return Flowable.just(response);
                });
    }

    /**
     * Direct lookup by userId in the user table, with no owner filter; the result is null when the
     * user was never cached.
     */
    public UserInformationEntity getUserInformation(String userId) {
        return (UserInformationEntity) SQLite.select().from(UserInformationEntity.class)
                .where(UserInformationEntity_Table.userId.eq(userId))
                .querySingle();
    }

    /**
     * Loads banners for the cached school and the given type. Each converted entity is stamped
     * with the requested type before the list is batch-saved. The type is needed because the same
     * entity class holds banners of every type.
     */
    public Flowable<List<BannerEntity>> getBanners(int type) {
        return api.getBanners(getSchoolId(), type)
                .flatMap(response -> {
                    LogUtil.debug("repository request banner %s", response);
                    List<BannerEntity> banners = new ArrayList<>();
                    // ListUtils.forEachItem is used here; when response.data is null or empty, an
                    // empty list flows on and the batch save writes nothing.
                    ListUtils.forEachItem(response.data, (BannerData data) -> {
                        BannerEntity entity = data.convert();
                        entity.type = type;
                        banners.add(entity);
                    });
                    return Flowable.just(banners);
                })
                .doOnNext(banners -> {
                    // 批量写入本地数据库
                    FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(BannerEntity.class))
                            .addAll(banners).build()
                            .execute(FlowManager.getWritableDatabase(DataPlaceholder.class));
                })
                .subscribeOn(Schedulers.newThread());
    }

    public Flowable<PageEntity<AlbumEntity>> getAlbums(int page, int size) {
        // PageBody takes size first and page second, the reverse of this method's parameter order.
        return api.queryAlbums(new PageBody(size, page))
                .flatMap(response -> {
                    LogUtil.debug("repository request requestAlbum %s", response);
                    PageEntity<AlbumEntity> result = new PageEntity<>();
                    // output copies the server page, records and paging fields, into the fresh
                    // PageEntity that is emitted.
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 获取收件箱消息
    public Flowable<PageEntity<MineReceivedNoticeEntity>> getMineReceivedNotices(int page, int size, int roleType) {
        // The role type is the third body field; the body takes size before page, as PageBody
        // does.
        return api.queryReceivedNotices(new SchoolNoticeReceivedBody(size, page, roleType))
                .flatMap(response -> {
                    LogUtil.debug("repository request mine received notice %s", response);
                    PageEntity<MineReceivedNoticeEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                })
                .doOnNext(result -> {
                    LogUtil.debug("repository request mine received notice %s", result);
                });
    }

    // 获取点赞记录
    public Flowable<PageEntity<StatusFavoriteEntity>> getStatusFavorites(int page, int size, String topicId) {
        // The topicId goes in the path or query and paging in the body; note that
        // StatusFavoriteBody takes page before size, unlike PageBody.
        return api.searchLikedStatuses(topicId, new StatusFavoriteBody(page, size))
                .flatMap(response -> {
                    LogUtil.debug("repository request status favorite %s", response);
                    PageEntity<StatusFavoriteEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 举报内容
    public Flowable<String> reportContent(int reportRoleType, int reportedRoleType, String reportedUserid, int resourceType, String resourceId) {
        // Body fields follow the method's parameter order; the emitted value is the raw string
        // data of the response.
        ReportBody body = new ReportBody(reportRoleType, reportedRoleType, reportedUserid, resourceType, resourceId);
        return api.report(body).flatMap(response -> {
            LogUtil.debug("repository request report %s", response);
            return Flowable.just(response.data);
        });
    }

    public Flowable<SchoolCameraListEntity> getSchoolCameras(int type, String cameraId) {
        // Uses the cached school id together with the camera type and id; the response data is
        // converted to a single list entity.
        return api.getCameraList(getSchoolId(), type, cameraId)
                .flatMap(response -> {
                    LogUtil.debug("repository camera devices %s", response);
                    return Flowable.just(response.data.convert());
                });
    }

    // 上传食谱
    public Flowable<com.belvotia.core.data.base.BaseResponse> uploadRecipe(int recipeId, String recipeImg, int id, String itemType, int versionNo, List<ItemsEntity> items) {
        // Builds the body field by field instead of through a constructor; items is handed over as
        // the caller's list reference.
        RecipesUpLoadBody body = new RecipesUpLoadBody();
        body.recipeId = recipeId;
        body.recipeImg = recipeImg;
        body.id = id;
        body.itemType = itemType;
        body.versionNo = versionNo;
        body.items = items;
        // The school id goes both into the call and, through the api signature, beside the body;
        // the response is re-emitted unchanged.
        return api.uploadRecipe(getSchoolId(), body)
                .flatMap(response -> {
                    LogUtil.debug("repository video token %s", response);
                    return Flowable.just(response);
                });
    }

    // 通知家长
    public Flowable<String> noticeParent(int type, String rawData, String attendanceId, String remark) {
        // The body constructor takes attendanceId and remark before rawData, a different order
        // from this method's parameters.
        NoticeParentBody body = new NoticeParentBody(type, attendanceId, remark, rawData);
        return api.acknowledgeLeave(body).flatMap(response -> {
            return Flowable.just(response.data);
        });
    }

    public Flowable<PageEntity<CourseEntity>> getCourses(long classify, long page, int size, String type, String topicId) {
        // The classify id and page are longs and size is an int; type and topicId pass straight
        // through to the body.
        CourseBody body = new CourseBody(classify, page, size, type, topicId);
        return api.queryCoursesByType(body)
                .flatMap(response -> {
                    LogUtil.debug("repository request course list %s", response);
                    PageEntity<CourseEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                })
                .subscribeOn(Schedulers.newThread());
    }

    public Flowable<PageEntity<KindergartenApplicationItemEntity>> getKindergartenApplicationItems(long page, String pageSize) {
        // The body gets a fixed 10 in its second slot, and the pageSize string goes in the third.
        return api.queryKindergartenApplications(new KindergartenApplicationBody(page, 10, pageSize))
                .flatMap(response -> {
                    LogUtil.debug("repository request kindergarten application %s", response);
                    PageEntity<KindergartenApplicationItemEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });

    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> addCollect(Long gameId) {
        // Calls deleteCollection with the given id and re-emits the response; nothing local
        // changes.
        return api.deleteCollection(gameId)
                .flatMap(response -> {
                    LogUtil.debug("repository remove collection: %s", response);
                    return Flowable.just(response);
                });
    }

    // 加入群聊
    public Flowable<String> sendSmsCode(String mobile, int userId) {
        // Calls joinCamera with the mobile and the int userId and emits response.data as a string.
        return api.joinCamera(mobile, userId)
                .flatMap(response -> {
                    LogUtil.debug("repository request join chat room %s", response);
                    return Flowable.just(response.data);
                });
    }

    // 获取课程的评论列表
    public Flowable<PageEntity<CourseCommentEntity>> getCourseComments(String skillId, int page, int size) {
        // CourseCommentBody takes page then size; skillId is sent apart from the body.
        CourseCommentBody body = new CourseCommentBody(page, size);
        return api.queryCourseComments(skillId, body)
                .flatMap(response -> {
                    LogUtil.debug("requestCourseCommentList %s", response);
                    PageEntity<CourseCommentEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });

    }

    // 修改入园申请意见处理
    public Flowable<com.belvotia.core.data.base.BaseResponse> modifyKindergartenApplication(String leaveId, int type, String operatorMsg) {
        // The int type is sent as its decimal string, so type 2 becomes "2".
        ModifyKindergartenApplicationBody body = new ModifyKindergartenApplicationBody(leaveId, Integer.toString(type), operatorMsg);
        return api.updateKindergartenAdvisoryStatus(body)
                .flatMap(response -> {
                    LogUtil.debug("repository request modify kindergarten application %s", response);
                    return Flowable.just(response);
                });
    }

    public Flowable<Long> getCountByUser(String startTime, long type) {
        // Calls getCameraTime with the start time and type and emits the long data value.
        return api.getCameraTime(startTime, type)
                .flatMap(response -> {
                    LogUtil.debug("repository video free balance time %s", response);
                    return Flowable.just(response.data);
                });
    }

    // 登录账号
    public Flowable<TokenEntity> login(String mobile, String password) {
        // Collects device details, hashes the password and sends an account id built as appType +
        // mobile. On success it stores the tokens, the sign-in flag, the hashed password and the
        // mobile. It does not write last_user_id, so isSignedIn stays false until getCurrentUser
        // has cached a user row.
        String appType = getAppType();
        String osVer = AppInfoUtils.getOsVersion();
        String appVer = AppInfoUtils.getVersionName();
        String devModel = AppInfoUtils.getDeviceModel();
        // The push client id comes from preferences under ge_tui_cid; when absent, whatever
        // getString returns for a missing key is sent.
        String getuiCID = store.getString("ge_tui_cid");
        LogUtil.debug("geTuiCID %s", getuiCID);

        // Only the MD5 hex of the password is ever sent or stored; getPassword later returns this
        // hash.
        String passMd5 = Md5Util.stringMd5(password);
        // Example: app type "P" and mobile "123" give uid "P123"; spaces in the mobile are kept
        // here, unlike resetPassword.
        String uid = appType + mobile;
        AccessTokenBody body = new AccessTokenBody(uid,
                passMd5,
                appType,
                "android",
                osVer,
                appVer,
                devModel, getuiCID);

        return api.requestAccessToken(body).flatMap(response -> {
            LogUtil.debug("repository request token ok %s", response);
            // Both tokens are read straight from response.data; a failed login whose data is null
            // throws here and the store is left untouched.
            TokenEntity token = new TokenEntity(response.data.accessToken, response.data.imToken);
            store.putString("AccessToken", token.accessToken);
            store.putString("IMToken", token.IMToken);
            store.putBoolean("is_sign_in", true);
            store.putString("password", passMd5);
            store.putString("mobile", mobile);
            return Flowable.just(token);
        });
    }

    // 老师点名
    public Flowable<String> teacherSwipeCard(String presentType, String classifyId, int type) {
        TeacherSwipeCardBody body = new TeacherSwipeCardBody(presentType, classifyId, type);
        // Sends presentType, classifyId and type in that order and emits response.data.
        return api.checkTeacherSwipeCard(body)
                .flatMap(response -> {
                    return Flowable.just(response.data);
                });
    }

    // 获取申请记录或者请假记录
    public Flowable<PageEntity<AskForLeaveEntity>> getAskForLeaves(String classify, String page, int size, int type, int statusType) {
        // AskLeaveListBody takes size, type, page and statusType; the classify value travels
        // outside the body.
        AskLeaveListBody body = new AskLeaveListBody(size, type, page, statusType);
        return api.queryLeaveList(classify, body)
                .flatMap(response -> {
                    LogUtil.debug("repository request ask leave :%s", response);
                    PageEntity<AskForLeaveEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 忘记密码
    public Flowable<com.belvotia.core.data.base.BaseResponse> resetPassword(String mobile, String password, String reply) {
        // Spaces are stripped from the mobile before prefixing: "P" plus "123 456" gives
        // "P123456".
        String uid = getAppType() + mobile.replaceAll(" ", "");
        // The new password is hashed as in login, and the reply value is passed as the second body
        // field.
        String passMd5 = Md5Util.stringMd5(password);
        ResetPasswordBody body = new ResetPasswordBody(uid, reply, passMd5);
        return api.resetPassword(body).doOnNext(response -> {
            LogUtil.debug("repository request reset password %s", response);
        });
    }

    // 班级巴士考勤
    public Flowable<List<ClassSchoolBusEntity>> getClassSchoolBuses(String schoolId, String classId, String selectDate, int page, int size, int topicId) {
        // ClassSchoolBusBody takes page before topicId and size last, not the order of this
        // method's parameters.
        ClassSchoolBusBody body = new ClassSchoolBusBody(schoolId, classId, selectDate, page, topicId, size);
        return api.getClassSchoolBusAttendance(body)
                .flatMap(response -> {
                    List<ClassSchoolBusEntity> buses = new ArrayList<>();
                    // Converts each item; a null or empty data list yields an empty result.
                    ListUtils.forEachItem(response.data, (ClassSchoolBusData data) -> buses.add(data.convert()));
                    return Flowable.just(buses);
                });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> sendAlbum(String firstTag, String msg, String mediaId, String userId, String topicId) {
        // A blank message sets the last tag to 2, and any text sets it to 1.
        int lastTagId = StringUtil.isBlank(msg) ? 2 : 1;
        SendAlbumBody body = new SendAlbumBody(firstTag, msg, mediaId, userId, topicId, lastTagId);
        return api.uploadAlbum(body).doOnNext(response -> {
            LogUtil.debug("repository request send album %s", response);
        });
    }

    // 发送通知
    public Flowable<com.belvotia.core.data.base.BaseResponse> sendNotice(String title, String content, List<String> picUrl, boolean needReply, List<String> classIds, List<String> teacherIds) {
        SendNoticeBody body = new SendNoticeBody();
        body.title = title;
        body.content = content;
        body.picUrl = picUrl;
        // needReply maps to isSynchro 1 and otherwise to 0.
        body.isSynchro = needReply ? 1 : 0;
        // With no class ids (null or empty), type 2 is sent; with at least one class id, type 1.
        body.type = ListUtils.isEmpty(classIds) ? 2 : 1;
        body.classIds = classIds;
        body.teacherIds = teacherIds;
        body.schoolId = getSchoolId();
        return api.sendNotice(body)
                .doOnNext(response -> {
                    LogUtil.debug("repository request send notice %s", response);
                });
    }

    // 发朋友圈
    public Flowable<ObjectResponse<String>> sendStatus(String pictureId, String appVer, String[] osVer, String devModel, String userId) {
        // The school id fills the body's title field; appVer and the osVer array pass through as
        // given.
        String title = getSchoolId();
        SendStatusBody body = new SendStatusBody(title, pictureId, appVer, osVer, devModel, userId);
        return api.sendStatus(body)
                .doOnNext(response -> {
                    LogUtil.debug("repository request send status %s", response);
                });
    }

    // 请假发送
    public Flowable<String> askLeave(String classId, String[] appVer, String devModel, String schoolMessage, String userId, String[] pictureId, String token) {
        // Both array arguments and the token go straight into the body; the response data string
        // is emitted.
        AskLeaveBody body = new AskLeaveBody(classId, appVer, devModel, schoolMessage, userId, pictureId, token);
        return api.addChildLeave(body)
                .flatMap(response -> {
                    LogUtil.debug("repository requestAskLeave %s", response);
                    return Flowable.just(response.data);
                });
    }

    // 反馈消息
    public Flowable<com.belvotia.core.data.base.BaseResponse> ackPushMessages(String... messageIds) {
        // The varargs become a list; calling with no ids sends an empty list.
        List<String> ids = ListUtils.arrayToList(messageIds);
        return api.confirmPushMessage(new AckPushMessageBody(ids))
                .flatMap(response -> {
                    // This runs for every successful HTTP response, whatever business code the
                    // server returns, because the flatMap does not inspect the response.
                    LogUtil.debug("repository request push message confirm %s", response);
                    // 将本地对应的未确认推送消息标记为已确认
                    ListUtils.forEachItem(ids, (String id) -> {
                        // Looks each id up among rows still unacknowledged; ids with no row or
                        // already acked are skipped without error.
                        PushMessageEntity message = (PushMessageEntity) SQLite.select().from(PushMessageEntity.class)
                                .where(PushMessageEntity_Table.id.eq(id))
                                .and(PushMessageEntity_Table.ack.eq(false))
                                .querySingle();
                        if (message != null) {
                            message.ack = true;
                            message.save();
                        }
                    });
                    return Flowable.just(response);
                });
    }

    public Flowable<List<RankingEntity>> getRankings(int topicId) {
        // Each ranking row is copied field by field into a RankingEntity; the request runs on a
        // new thread.
        return api.getTalentRanking(topicId)
                .flatMap(response -> {
                    LogUtil.debug("repository request ranking %s", response);
                    List<RankingEntity> rankings = new ArrayList<>();
                    ListUtils.forEachItem(response.data, (RankingData data) ->
                            rankings.add(new RankingEntity(data.teacherId, data.name, data.logoUrl, data.score)));
                    return Flowable.just(rankings);
                })
                .subscribeOn(Schedulers.newThread());
    }

    // 获取发件箱消息
    public Flowable<PageEntity<MineSendNoticeEntity>> getMineSendNotices(int page, int size) {
        // Same paging pattern as getAlbums: PageBody(size, page) filled through output.
        return api.querySentNotices(new PageBody(size, page))
                .flatMap(response -> {
                    LogUtil.debug("repository request mine send notice %s", response);
                    PageEntity<MineSendNoticeEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 获取状态评论
    public Flowable<PageEntity<StatusCommentEntity>> getStatusComments(int page, int size, String topicId) {
        StatusCommentBody body = new StatusCommentBody(page, size);
        // getInstance() here is this same singleton, so it reads the same cached school id as
        // getSchoolId().
        return api.searchStatusComments(topicId, getInstance().getSchoolId(), body)
                .flatMap(response -> {
                    LogUtil.debug("repository request status comment %s", response);
                    PageEntity<StatusCommentEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 发送短信
    public Flowable<com.belvotia.core.data.base.BaseResponse> requestSignedToken(String mobile) {
        // Builds a signed request: the signature is the MD5 of seconds + uid + the fixed salt
        // string, and the same seconds value is sent beside it. The server can then recompute the
        // hash only from the exact timestamp the client used.
        String uid = getAppType() + mobile;
        // Example: at 1,700,000,000,500 ms curSec is 1700000000, so the hashed text starts
        // "1700000000P123" for uid "P123".
        long curSec = System.currentTimeMillis() / 1000;
        // 签名为 时间戳 + uid + 盐值 的 MD5
        String content = curSec + uid + "YOUR_SMS_SIGN_SALT";
        String param = Md5Util.stringMd5(content);
        LogUtil.debug("request md5");
        return api.sendSmsCode(uid, param, curSec)
                .flatMap(response -> {
                    LogUtil.debug("repository request sms verify code %s", response);
                    return Flowable.just(response);
                });
    }

    // 推出群聊
    public Flowable<com.belvotia.core.data.base.BaseResponse> deleteNoticeComment(String cameraId, int type) {
        // Calls quitCamera with the camera id and type and re-emits the response.
        return api.quitCamera(cameraId, type)
                .flatMap(response -> {
                    LogUtil.debug("repository quit chat room %s", response);
                    return Flowable.just(response);
                });
    }

    // 校验手机号
    public Flowable<com.belvotia.core.data.base.BaseResponse> modifyMobile(String mobile, String vc) {
        // Checks a verification code against the prefixed account id ("P" + mobile for the default
        // app type); nothing is stored locally.
        return api.checkPhoneVerifyCode(getAppType() + mobile, vc).flatMap(response -> {
            LogUtil.debug("repository request verify code is valid %s", response);
            return Flowable.just(response);
        });
    }

    // 修改用户
    public Flowable<com.belvotia.core.data.base.BaseResponse> modifyUserInformation(String pictureId, String gender, String age) {
        // Reads the user's name from the local cache before sending, so a missing local user row
        // throws here before any request is made.
        ModifyUserInformationBody body = new ModifyUserInformationBody(getInstance().getLocalUser().name, pictureId, gender, age);
        return api.modifyUserInfo(body).doOnNext(response -> {
            // The cache is changed only on a business-level success; a failed update leaves the
            // saved user as it was.
            if (response.isBizOK()) {
                UserInformationEntity user = getLocalUser();
                // Each non-blank argument is turned into a CDN URL and stored: pictureId in
                // profile, gender in statusBackground and age in albumBackground. Blank arguments
                // leave their fields unchanged.
                if (StringUtil.isNotBlank(pictureId)) {
                    user.profile = CdnUrl.toCdnUrl(pictureId);
                }
                if (StringUtil.isNotBlank(gender)) {
                    user.statusBackground = CdnUrl.toCdnUrl(gender);
                }
                if (StringUtil.isNotBlank(age)) {
                    user.albumBackground = CdnUrl.toCdnUrl(age);
                }
                user.save();
            }
        });
    }

    // 获取班级id
    public String getSelectedClassId() {
        // Plain read of the stored class id; this class never writes that key.
        return store.getString("key_selected_class_id");
    }

    // 获取朋友圈
    public Flowable<PageEntity<StatusItemEntity>> getStatuses(int page, int size) {
        // Fetches the school feed and stamps every record with the current owner id so later
        // getLocalStatus and getRecentStatuses queries find it.
        StatusBody body = new StatusBody(page, size, getSchoolId());
        return api.searchStatuses(body)
                .flatMap(response -> {
                    LogUtil.debug("repository request classes status %s", response);
                    PageEntity<StatusItemEntity> result = new PageEntity<>();
                    response.data.output(result);
                    ListUtils.forEachItem(result.records, (StatusItemEntity status) -> {
                        status.ownerUserId = getLastUserId();
                    });
                    return Flowable.just(result);
                })
                .doOnNext(result -> {
                    // Only the first page is cached; later pages are emitted but never written to
                    // SQLite.
                    if (page == 1) {
                        LogUtil.debug("repository cache classes status %d", result.records.size());
                        // the cache keeps a status's creator in the user table, where loading it looks
                        ListUtils.forEachItem(result.records, (StatusItemEntity status) -> {
                            // The creator row is saved before the status row that points to it.
                            status.creator.save();
                            status.save();
                        });
                    }
                });
    }

    // 获取用户朋友圈
    public Flowable<PageEntity<StatusItemEntity>> getUserStatuses(int page, int size, String topicId) {
        StatusBody body = new StatusBody(page, size, getSchoolId());
        // The personal feed is neither stamped with an owner nor cached, unlike getStatuses.
        return api.searchPersonalStatuses(topicId ,body)
                .flatMap(response -> {
                    LogUtil.debug("repository request user:%s status %s", topicId, response);
                    PageEntity<StatusItemEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> deleteStatus(String topicId) {
        // Calls deleteAlbumPic with the given id; the local status cache is not touched.
        return api.deleteAlbumPic(topicId)
                .doOnNext(response -> {
                    LogUtil.debug("repository request delete album %s", response);
                });
    }

    // 获取话题列表
    public Flowable<PageEntity<TopicItemEntity>> getTopics(String view, int classify) {
        // Page size is fixed at 10, and the view string goes last in the body.
        TopicPageBody body = new TopicPageBody(classify, 10, view);
        return api.queryTopics(body)
                .flatMap(response -> {
                    PageEntity<TopicItemEntity> result = new PageEntity<>();
                    response.data.output(result);
                    LogUtil.debug("repository request topic %s", response);
                    return Flowable.just(result);
                });
    }

    // 修改密码
    public Flowable<com.belvotia.core.data.base.BaseResponse> modifyPassword(String pass, String newPass) {
        // Both passwords travel as MD5 hashes.
        String passMd5 = Md5Util.stringMd5(pass);
        String newPassMd5 = Md5Util.stringMd5(newPass);
        ModifyPasswordBody body = new ModifyPasswordBody(passMd5, newPassMd5);
        return api.modifyPassword(body)
                .doOnNext(response -> {
                    LogUtil.debug("repository modify password %s", response);
                    // The stored hash is replaced on any successful HTTP response, whatever
                    // business code it carries.
                    store.putString("password", newPassMd5);
                });
    }

    // 回复课程某一个评论
    public Flowable<String> reComment(String replyId, String commentId, String msg) {
        // Sends the reply id, comment id and text and emits response.data.
        ReCommentBody body = new ReCommentBody(replyId, commentId, msg);
        return api.replyCourseComment(body)
                .flatMap(response -> {
                    LogUtil.debug("requestReComment ok %s", response);
                    return Flowable.just(response.data);
                });
    }

    /**
     * Reads the stored app type; when it is blank or missing, "P" is used, so isParentApp is true
     * by default.
     */
    public String getAppType() {
        String appType = store.getString("app_type");
        if (StringUtil.isBlank(appType)) {
            appType = "P";
        }

        return appType;
    }

    // 获取系统消息
    public Flowable<PageEntity<SystemNoticeEntity>> getSystemNotices(int page, int size) {
        // Same PageBody and output pattern as the other paged notice lists.
        return api.querySystemNotices(new PageBody(size, page))
                .flatMap(response -> {
                    LogUtil.debug("repository request system notice %s", response);
                    PageEntity<SystemNoticeEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 删除通知
    public Flowable<com.belvotia.core.data.base.BaseResponse> deleteNotice(String noticeId) {
        // Logs the id with the response and passes the response through unchanged.
        return api.deleteNotice(noticeId)
                .doOnNext(response -> {
                    LogUtil.debug("repository request delete notice:%s %s", noticeId, response);
                });
    }

    // 获取食谱详情
    public Flowable<RecipesDetailEntity> getRecipeDetail(String itemType, String versionNo) {
        // The cached school id goes both in the call and in the body.
        String schoolId = getSchoolId();
        RecipeDetailBody body = new RecipeDetailBody(schoolId, itemType, versionNo);
        return api.getRecipeDetail(schoolId, body)
                .flatMap(response -> {
                    LogUtil.debug("repository request recipe detail %s", response);
                    // Only the first element of the data list is converted; an empty list throws
                    // inside flatMap and reaches the subscriber as an error.
                    return Flowable.just(response.data.get(0).convert());
                });
    }

    // 回复状态评论
    public Flowable<StatusCommentEntity> replyStatusComment(String referTo, String userId, String content) {
        ReplyStatusCommentBody body = new ReplyStatusCommentBody(referTo, content, userId);
        // The body constructor takes content before userId, unlike the parameter order; the reply
        // comes back converted into a comment entity.
        return api.replyStatusComment(body).flatMap(response -> {
            LogUtil.debug("repository request reply status:%s comment %s", referTo, response);
            return Flowable.just(response.data.convert());
        });
    }

    // 是否家长端
    public boolean isParentApp() {
        // True only for the exact type "P", which includes the blank-default case.
        return "P".equals(getAppType());
    }

    // 获取收藏列表
    public Flowable<PageEntity<CollectionItemEntity>> getCollections(int page, int size) {
        // Paged collection list with the usual size-then-page body.
        return api.queryCollections(new PageBody(size, page))
                .flatMap(response -> {
                    LogUtil.debug("repository collection: %s", response);
                    PageEntity<CollectionItemEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    // 获取课程列表
    public Flowable<List<CourseEntity>> getCourseList(String typeId) {
        // Each returned item is converted in response order; an empty or null list gives an empty
        // result.
        return api.getRecommendedCourses(typeId).flatMap(response -> {
            LogUtil.debug("requestRecommendationCourseList ok %s", response);
            List<CourseEntity> courses = new ArrayList<>();
            ListUtils.forEachItem(response.data, (CourseData data) -> courses.add(data.convert()));
            return Flowable.just(courses);
        });
    }

    // 发布评论
    public Flowable<String> sendComment(String userId, String content) {
        SendCommentBody body = new SendCommentBody(userId, content);
        // Sends userId and content as a course comment and emits the response's string data.
        return api.sendCourseComment(body).flatMap(response -> {
            LogUtil.debug("requestSendComment ok %s", response);
            return Flowable.just(response.data);
        });
    }

    // 是否老师端
    public boolean isTeacherApp() {
        // True only for "T"; any stored value other than "P" or "T" makes both isParentApp and
        // isTeacherApp false.
        return "T".equals(getAppType());
    }

    // 获取评论
    public Flowable<PageEntity<CommentEntity>> getComments(int page, int size) {
        // Paged list from queryCourseCommentList with the usual body.
        return api.queryCourseCommentList(new PageBody(size, page))
                .flatMap(response -> {
                    LogUtil.debug("repository mine comment: %s", response);
                    PageEntity<CommentEntity> result = new PageEntity<>();
                    response.data.output(result);
                    return Flowable.just(result);
                });
    }

    public Flowable<String> getCourseInfo(String topicId) {
        // Calls addCollection with the given id and emits the string data.
        return api.addCollection(topicId).flatMap(response -> {
            LogUtil.debug("requestCheckCourse ok %s", response);
            return Flowable.just(response.data);
        });
    }

    public Flowable<Boolean> favoriteStatus(String type, String topicId) {
        // Calls deleteCourse with type and id and emits the Boolean data field as is.
        return api.deleteCourse(type, topicId).flatMap(response -> {
            LogUtil.debug("requestAddCollect ok %s", response);
            return Flowable.just(response.data);
        });
    }

    // 校验用户登录
    public Boolean isSignedIn() {
        // Needs both the stored sign-in flag and a cached user row. The row lookup runs until it
        // first succeeds, and from then on the userLoaded flag answers without a query.
        boolean signed = store.getBoolean("is_sign_in");
        if (signed && !userLoaded) {
            userLoaded = getLocalUser() != null;
        }

        return signed && userLoaded;
    }

    public Flowable<String> getSchoolMessage(String userId) {
        // Calls getCheckCourseDetail with the argument and emits the string data.
        return api.getCheckCourseDetail(userId).flatMap(response -> {
            LogUtil.debug("requestDeleteCourse ok %s", response);
            return Flowable.just(response.data);
        });
    }

    public Flowable<String> shieldStatus(String statusId, String userId) {
        // Calls deleteCourseComment with both ids and emits the string data.
        return api.deleteCourseComment(statusId, userId)
                .flatMap(response -> {
                    LogUtil.debug("requestFavoriteComment ok %s", response);
                    return Flowable.just(response.data);
                });
    }

    public String getLastUserId() {
        // Key written by getCurrentUser; until then, owner-scoped queries compare against whatever
        // the store returns for a missing key.
        return store.getString("last_user_id");
    }

    // 获取通知统计
    public Flowable<NoticeReadStatisticsEntity> getNoticeStatistics(String noticeId) {
        // Converts the read statistics of one notice; nothing is cached.
        return api.getNoticeReadDetail(noticeId)
                .flatMap(response -> {
                    LogUtil.debug("repository request notice statistics %s", response);
                    return Flowable.just(response.data.convert());
                });
    }

    public Flowable<String> getCommentCount(String userId, String schoolId) {
        // Calls praiseCourseComment with the two ids and emits the string data.
        return api.praiseCourseComment(userId, schoolId).flatMap(response -> {
            LogUtil.debug("requestDeleteComment ok %s", response);
            return Flowable.just(response.data);
        });
    }

    public String getSchoolId() {
        // getSchool returns an empty SchoolEntity rather than null when no school is cached, so
        // the id is then whatever a fresh entity holds.
        SchoolEntity school = getSchool();
        return school == null ? "0" : school.id;
    }

    public SchoolEntity getSchool() {
        // Parses the JSON that getCurrentUser stores under key_cache_school; a missing or
        // unparsable value gives a new empty SchoolEntity.
        String json = store.getString("key_cache_school");
        SchoolEntity school = JsonUtils2.parseToEntity(json, SchoolEntity.class);
        return school == null ? new SchoolEntity() : school;
    }

    // 获取朋友圈数据
    public Flowable<StatusItemEntity> getStatusItem(String statusId) {
        // The converted detail is saved to SQLite before the subscriber receives it; the save is
        // an upsert of that row.
        return api.getStatusDetail(statusId)
                .flatMap(response -> {
                    LogUtil.debug("repository request status detail %s", response);
                    return Flowable.just(response.data.convert());
                })
                .doOnNext(status -> {
                    status.save();
                });
    }

    // 发送朋友圈评论
    public Flowable<StatusCommentEntity> sendStatusComment(String userId, String topicId) {
        // Posts a comment on a status and emits the server's converted comment.
        return api.sendStatusComment(new SendStatusCommentBody(userId, topicId))
                .flatMap(response -> {
                    LogUtil.debug("repository request send status:%s comment %s", userId, response);
                    return Flowable.just(response.data.convert());
                });
    }

    public StatusItemEntity getLocalStatus(String statusId) {
        // Scoped to last_user_id, so a status cached while another account was active is not
        // found; the result is null when absent.
        String userId = getLastUserId();
        return (StatusItemEntity) SQLite.select().from(StatusItemEntity.class)
                .where(StatusItemEntity_Table.statusId.eq(statusId))
                .and(StatusItemEntity_Table.ownerUserId.eq(userId))
                .querySingle();
    }

    public Flowable<ChildSchoolBusEntity> bindChildSchoolBus(String children, String schoolId) {
        // Sends the children value and school id to getChildSchoolBusAttendance and converts the
        // result.
        ChildSchoolBusBody body = new ChildSchoolBusBody(children, schoolId);
        return api.getChildSchoolBusAttendance(body)
                .flatMap(response -> {
                    return Flowable.just(response.data.convert());
                });
    }

    // 获取密码
    public String getPassword() {
        // Returns the MD5 hash stored by login or modifyPassword, not the typed password.
        return store.getString("password");
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> markStatusRead(String userId) {

        // Calls deleteStatus with the argument, then deletes the cached status with that statusId
        // for the current owner, provided such a row exists.
        return api.deleteStatus(userId)
                .doOnNext(response -> {
                    LogUtil.debug("repository request delete status:%s %s", userId, response);
                    StatusItemEntity status = getLocalStatus(userId);
                    String ownerId = getLastUserId();
                    if (status != null) {
                        SQLite.delete().from(StatusItemEntity.class)
                                .where(StatusItemEntity_Table.statusId.eq(userId))
                                .and(StatusItemEntity_Table.ownerUserId.eq(ownerId))
                                .execute();
                    }
                });

    }

    public Flowable<List<TrackEntity>> getTracks(String schoolId, String userId) {
        // Converts each track item; this method does no logging.
        TrackBody body = new TrackBody(schoolId, userId);
        return api.queryTrail(body).flatMap(response -> {
            List<TrackEntity> tracks = new ArrayList<>();
            ListUtils.forEachItem(response.data, (TrackData data) -> tracks.add(data.convert()));
            return Flowable.just(tracks);
        });
    }

    public String getAccessToken() {
        // Stored by login and removed by logout.
        return store.getString("AccessToken");
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> joinChatRoom(String roomId) {
        // Calls deleteStatusComment with the given id and passes the response through.
        return api.deleteStatusComment(roomId)
                .doOnNext(response -> {
                    LogUtil.debug("repository request delete status comment:%s %s", roomId, response);
                });
    }

    public String getImToken() {
        // Stored by login and removed by logout.
        return store.getString("IMToken");
    }

    public Flowable<UserInformationEntity> getCurrentUser() {
        // Refreshes the account from the server, and the order of the writes matters. The school
        // JSON is cached first, then the user row is saved, and last_user_id is written last. Only
        // after all three do getSchoolId, getLocalUser and the owner-scoped cache queries resolve
        // to this account.
        return api.getUserBaseInfo().flatMap(response -> {
            LogUtil.debug("repository request user information %s", response);
            UserInformationEntity user = response.data.convert();
            SchoolEntity school = response.data.getSchool();
            store.putString("key_cache_school", JsonUtils2.toJson(school));
            user.save();
            store.putString("last_user_id", user.userId);
            // Attaches the user's mobile to crash reports.
            CrashReport.putUserData(XuiContext.getContext(), "mobile", user.mobile);
            return Flowable.just(user);
        });
    }

    public Flowable<Boolean> checkMobileAvailable(String mobile) {
        // Calls likeStatus with the argument; only "Y" maps to true.
        return api.likeStatus(mobile)
                .flatMap(response -> {
                    LogUtil.debug("repository request status:%s favorite or not  %s", mobile, response);
                    return Flowable.just("Y".equals(response.data));
                })
                .doOnNext(favorite -> {
                    // 同步本地缓存的点赞状态与点赞数
                    StatusItemEntity status = getLocalStatus(mobile);
                    // Adjusts the cached count by one in the direction of the new state. With a
                    // count of 5, "Y" gives 6 and any other value gives 4; from 0, a non-"Y"
                    // answer gives -1.
                    if (status != null) {
                        status.isFavorite = favorite;
                        status.favoriteCount += favorite ? 1 : -1;
                        status.save();
                    }
                });
    }

    public UserInformationEntity getLocalUser() {
        // Reads the user row for last_user_id; null when no row is cached for that id.
        String userId = store.getString("last_user_id");
        UserInformationEntity user = (UserInformationEntity) SQLite.select().from(UserInformationEntity.class)
                .where(UserInformationEntity_Table.userId.eq(userId))
                .querySingle();
        if (user != null) {
            // Each successful lookup also labels crash reports as "id(mobile)", for example
            // "42(123)".
            CrashReport.setUserId(String.format("%s(%s)", userId, user.mobile));
        }

        return user;
    }

    public Flowable<ObjectResponse<String>> verifyCode(String type) {
        String schoolId = getSchoolId();
        // Sends the cached school id and the argument to shieldStatus and returns the raw
        // response.
        return api.shieldStatus(schoolId, type)
                .doOnNext(response -> {
                    LogUtil.debug("repository request shield status:%s %s", type, response);
                    StatusItemEntity status = getLocalStatus(type);
                    if (status != null) {
                        // The argument is used as the cached status id; "Y" sets isShield true and
                        // any other value sets it false.
                        status.isShield = response.data.equals("Y");
                        status.save();
                    }
                });
    }

    // 推出登录
    public Flowable<com.belvotia.core.data.base.BaseResponse> logout() {
        return api.logout().flatMap(response -> {
            LogUtil.debug("repository request sign out %s", response);
            return Flowable.just(response);
        }).doFinally(() -> {
            store.putBoolean("is_sign_in", false);
            store.remove("AccessToken");
            store.remove("IMToken");
        });
    }

    public Flowable<ArrayResponse<String>> getLastStatusPictures(String imgUrl) {
        String schoolId = getSchoolId();
        UserLastStatusPictureBody body = new UserLastStatusPictureBody(imgUrl, schoolId);
        // The request sends the cached school id and imgUrl directly and returns the raw list
        // response.
        return api.searchStatusPictures(schoolId, imgUrl).doOnNext(response -> {
            LogUtil.debug("repository request user:%s last status pictures %s", imgUrl, response);
        });
    }

    // 获取COSToken
    public Flowable<String> getCosToken() {
        String cosToken = store.getString("cos_token");
        // A non-blank cached token is emitted at once with no network call. Otherwise the server
        // is asked and the answer is stored with an expiry of 200, in whatever unit
        // putStringExpire uses.
        return StringUtil.isNotBlank(cosToken) ?
                Flowable.just(cosToken) :
                api.getCosSign()
                        .flatMap(response -> {
                            return Flowable.just(response.data);
                        })
                        .doOnNext(token -> {
                            LogUtil.debug("repository request cos token");
                            store.putStringExpire("cos_token", token, 200);
                        });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> deleteChild(String userId) {
        // Calls deleteParent for the school and user, then removes that id from the stored contact
        // JSON.
        return api.deleteParent(getSchoolId(), userId)
                .flatMap(response -> {
                    LogUtil.debug("repository request delete parent:%s %s", userId, response);
                    String json = store.getString("contact_id_");
                    // A blank stored list is left alone; otherwise the list is parsed, the id is
                    // removed (the first match only) and the list is written back.
                    if (StringUtil.isNotBlank(json)) {
                        List<String> ids = JsonUtils2.jsonToList(json, String.class);
                        ids.remove(userId);
                        store.putString("contact_id_", JsonUtils2.toJson(ids));
                    }
                    return Flowable.just(response);
                });
    }

    // 获取联系人
    public Flowable<List<UserInformationEntity>> getContacts() {
        String schoolId = getSchoolId();
        // Replaces the contact set. Every contact is queued for saving on DBFlow's save queue,
        // which runs apart from this stream, and the ordered id list is written to preferences.
        // The in-memory list is then swapped under its lock, so isContact sees either the old set
        // or the new one.
        return api.getContacts(schoolId).flatMap(response -> {
            LogUtil.debug("repository request contacts %s", response);
            List<UserInformationEntity> users = new ArrayList<>();
            ListUtils.forEachItem(response.data, (ContactData data) -> users.add(data.convert()));
            FlowManager.getDatabase(DataPlaceholder.class).getTransactionManager().getSaveQueue().addAll2(users);
            LogUtil.debug("repository request contacts %d", users.size());
            List<String> ids = new ArrayList<>();
            ListUtils.forEachItem(users, (UserInformationEntity user) -> ids.add(user.userId));
            store.putString("contact_id_", JsonUtils2.toJson(ids));
            synchronized (contactIds) {
                contactIds.clear();
                contactIds.addAll(ids);
            }
            return Flowable.just(users);
        });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> addChild(String userId) {
        // Calls deleteTeacher for the school and user, then drops the id from the stored contact
        // JSON as deleteChild does.
        return api.deleteTeacher(getSchoolId(), userId)
                .flatMap(response -> {
                    LogUtil.debug("repository request delete teacher %s %s", userId, response);
                    String json = store.getString("contact_id_");
                    if (StringUtil.isNotBlank(json)) {
                        List<String> ids = JsonUtils2.jsonToList(json, String.class);
                        ids.remove(userId);
                        store.putString("contact_id_", JsonUtils2.toJson(ids));
                    }
                    return Flowable.just(response);
                });
    }

    // 服务器验证电话是否被注册
    public Flowable<Boolean> isMobileRegistered(String mobile) {
        // Sends the appType-prefixed mobile and emits the server's Boolean.
        return api.checkPhoneRegistered(getAppType() + mobile).flatMap(response -> {
            LogUtil.debug("repository request check mobile %s", response);
            return Flowable.just(response.data);
        });
    }

    // 获取联系人列表信息
    public List<UserInformationEntity> getContactList() {
        // Builds the list from the stored JSON, not from the in-memory field, which the local
        // variable of the same name shadows. It runs one query per id, and an id without a cached
        // user row adds a null entry.
        List<UserInformationEntity> contactList = new ArrayList<>();
        String json = store.getString("contact_id_");
        List<String> contactIds = new ArrayList<>();
        contactIds.addAll(JsonUtils2.jsonToList(json, String.class));
        ListUtils.forEachItem(contactIds, (String id) -> contactList.add((UserInformationEntity) SQLite.select()
                .from(UserInformationEntity.class)
                .where(UserInformationEntity_Table.userId.eq(id))
                .querySingle()));
        return contactList;
    }

    // 获取当前班级的请假学生名单
    public Flowable<List<LeaveChildEntity>> getLeaveChildren(String classId) {
        // Converts each child in the class's leave list, keeping response order.
        return api.getLeaveChildList(classId).flatMap(response -> {
            LogUtil.debug("repository request child list %s", response);
            List<LeaveChildEntity> children = new ArrayList<>();
            ListUtils.forEachItem(response.data, (LeaveChildData data) -> children.add(data.convert()));
            return Flowable.just(children);
        });
    }

    // 获取最近朋友圈
    public List<StatusItemEntity> getRecentStatuses() {
        // Returns at most the 10 newest cached statuses of the current owner; only first-page
        // fetches and single-status saves fill this table.
        String userId = getLastUserId();
        return SQLite.select().from(StatusItemEntity.class)
                .where(StatusItemEntity_Table.ownerUserId.eq(userId))
                .orderBy(StatusItemEntity_Table.createTime, false)
                .limit(10).queryList();
    }

    // 检测更新
    public Flowable<CheckUpdateEntity> checkUpdate() {
        // Asks for the latest version for the current app type on the "android" platform.
        return api.getLatestVersion(getAppType(), "android").flatMap(response -> {
            return Flowable.just(response.data.convert());
        });
    }

    // 获取对应的请假老师
    public Flowable<List<ASKLeaveTeacherEntity>> getAskLeaveTeachers(String type) {
        // Converts each teacher in response order.
        return api.getTeacherLeaveList(type).flatMap(response -> {
            LogUtil.debug("repository request ask leave teacher list %s", response);
            List<ASKLeaveTeacherEntity> teachers = new ArrayList<>();
            ListUtils.forEachItem(response.data, (ASKLeaveTeacherData data) -> teachers.add(data.convert()));
            return Flowable.just(teachers);
        });
    }

    public Flowable<SchoolBasicInformationEntity> getSchoolInformation() {
        // Converts the cached school's basic information; nothing is stored.
        return api.getSchoolBasicInfo(getSchoolId()).flatMap(response -> {
            LogUtil.debug("repository request school info %s", response);
            return Flowable.just(response.data.convert());
        });
    }

    public Flowable<AskForLeaveEntity> checkIsFollowed(String leaveId) {
        // Fetches one leave record through getChildLeaveDetail and converts it.
        return api.getChildLeaveDetail(leaveId).flatMap(response -> {
            LogUtil.debug("repository request ask for leave detail %s", response);
            return Flowable.just(response.data.convert());
        });
    }

    // 获取课程分类
    public Flowable<CourseClassifyEntity> getCourseClassifies() {
        return api.getCourseTypes()
                .flatMap(response -> {
                    LogUtil.debug("repository request course classify %s", response);
                    // Converts the classify data to a single entity on a new thread.
                    return Flowable.just(response.data.convert());
                })
                .subscribeOn(Schedulers.newThread());
    }

    // 获取未读消息
    public Flowable<NoticeUnReadTotalEntity> getUnreadNotices(String userId) {
        // Sends the cached school id with the given user id.
        String schoolId = getInstance().getSchoolId();
        return api.getUnreadNoticeCount(schoolId, userId).flatMap(response -> {
            return Flowable.just(response.data.convert());
        });
    }

    // 获取相机服务
    public Flowable<MineCameraServiceEntity> getMineCameraService() {
        // The teacher app gets a fixed entity with no network call; only other app types call
        // getVideoService.
        if(isTeacherApp()) {
            return Flowable.just(new MineCameraServiceEntity(true, true, 0L, 0L, ""));
        }
        return api.getVideoService().flatMap(response -> {
            LogUtil.debug("repository mine video service %s", response);
            return Flowable.just(response.data.convert());
        });
    }

    // 获取轨迹
    public Flowable<List<TrackEntity>> getTrackNow(String schoolId) {
        TrackNowBody body = new TrackNowBody(schoolId);
        // Same conversion as getTracks, using the current-position query.
        return api.queryTrailNow(body).flatMap(response -> {
            List<TrackEntity> tracks = new ArrayList<>();
            ListUtils.forEachItem(response.data, (TrackData data) -> tracks.add(data.convert()));
            return Flowable.just(tracks);
        });
    }

    // 获取课程资料
    public Flowable<List<MaterialEntity>> getMaterials() {
        return api.getCommonMaterials().flatMap(response -> {
            LogUtil.debug("requestMaterialData ok %s", response);
            List<MaterialEntity> materials = new ArrayList<>();
            // Copies each material field by field and runs on a new thread.
            ListUtils.forEachItem(response.data, (MaterialData data) ->
                    materials.add(new MaterialEntity(data.courseTypeId, data.name, data.logo, data.typeId)));
            return Flowable.just(materials);
        }).subscribeOn(Schedulers.newThread());
    }

    public Flowable<Integer> getUnreadCount(String type) {
        return api.queryApplyInfoCount(type).flatMap(response -> {
            LogUtil.debug("repository apply tip count %s", response);
            // Parses the string data as a decimal int; a null or non-numeric value throws
            // NumberFormatException, which reaches the subscriber as an error.
            return Flowable.just(Integer.parseInt(response.data));
        });
    }

    // 获取相机token
    public Flowable<CameraDeviceTokenEntity> getCameraDeviceToken() {
        // Converts the video device token data.
        return api.getVideoDeviceToken().flatMap(response -> {
            LogUtil.debug("repository video token %s", response);
            return Flowable.just(response.data.convert());
        });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> setCameraState(String state) {
        // Calls initTimFriend with the state string and passes the response through.
        return api.initTimFriend(state).doOnNext(response -> {
            LogUtil.debug("repository requestAddFriend %s", response);
        });
    }

    public Flowable<com.belvotia.core.data.base.BaseResponse> checkAccountState() {
        // Calls checkUser, unlike checkServerState, which calls recheckUser.
        return api.checkUser().doOnNext(response -> {
            LogUtil.debug("repository requestCheckUser %s", response);
        });
    }

    // 获取摄像头状态
    public Flowable<CameraDeviceIsOpenEntity> getCameraDeviceIsOpen(String state) {
        // Converts the heartbeat answer for the given state string.
        return api.getCameraHeartbeat(state).flatMap(response -> {
            LogUtil.debug("repository camera time heart beat %s", response);
            return Flowable.just(response.data.convert());
        });
    }

}
