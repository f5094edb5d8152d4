/*
 * Routes each incoming push message by its PUSH_TYPE: status pushes are parsed and handed to the
 * status model, notices go to the notice model, and attendance, school bus, leave and
 * morning-check pushes raise a local notification directly. The boolean result says whether the
 * message was intercepted, and false leaves it for regular handling. Server acknowledgement goes
 * through ackMessage, which is called for unknown types and after each notification shown here.
 * Status messages are acknowledged later by the status model, and notices are not acknowledged in
 * this class.
 */
package com.daltaria.orangeshare.model.v_2.push;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.util.JsonUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.PrefsHelper;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.entity.templet.StatusPushMessageContentData;
import com.daltaria.orangeshare.enums.PUSH_TYPE;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveCountEvent;
import com.daltaria.orangeshare.eventbus.UnreadNoticeCountEvent;
import com.daltaria.orangeshare.model.v_2.ModelFactory;
import com.daltaria.orangeshare.model.v2.notice.INoticeModel;
import com.daltaria.orangeshare.model.v_2.status.IStatusModel;
import com.daltaria.orangeshare.push.message.PushMessage;
import com.daltaria.orangeshare.push.message.StatusPushMessage;
import com.daltaria.orangeshare.utils.NotificationUtils;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.PushMessageEntity;
import com.belvotia.core.data.type.PushMessageType;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * push 消息处理模块
 */

public class PushModel implements IPushModel {

    /**
     * Holds the latest ack subscription; each ackMessage call replaces it.
     */
    private Disposable ackDisposable;

    /**
     * Wraps messageId in a one-element array, subscribes and observes on new threads so the
     * request runs off the calling thread, and disposes the subscription on success; the error
     * handler takes no action, so a failed ack is not retried here.
     */
    @Override
    public void ackMessage(String messageId) {
        ackDisposable =
                DataRepository.getInstance().ackPushMessages(new String[]{messageId}).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread())
                              .subscribe(response -> ackDisposable.dispose(), new CustomErrorHandler<Throwable>() {
                                  @Override
                                  public void onError(ApiException apiException) {

                                  }


                              });

    }

    @Override
    public boolean onInterceptMessage(PushMessageEntity entity) {
        PUSH_TYPE type = PUSH_TYPE.setValue(entity.type);
        // An unrecognized type string maps to null; the message is logged and still acknowledged,
        // then reported as not intercepted.
        if (type == null) {
            LogUtil.dumpXuie("unknown push type:", entity.type, entity);
            this.ackMessage(entity.id);
            return false;
        }
        switch (type) {
            case STATUS:
                statusModel = ModelFactory.factory(IStatusModel.class);
                StatusPushMessageContentData contentData = JsonUtils2.parseToEntity(entity.content,
                                                                                    StatusPushMessageContentData.class);
//              解析动态push content 如果动态对象或者发送人不存在,则此条消息不拦截,走常规消息
                if (contentData == null || contentData.senderInfo == null) {
                    return false;
                }

                // msgId becomes favorOrCommentId, which the status model later copies into both
                // commentId and favorId, and msgFlag is mapped to the status message type.
                StatusPushMessage pushMessage = new StatusPushMessage();
                pushMessage.statusId = contentData.statusId;
                pushMessage.favorOrCommentId = contentData.msgId;
                pushMessage.commentContent = contentData.msgContent;
                pushMessage.statusType = PushMessageType.fromValue(contentData.msgFlag);
                pushMessage.fromUser = contentData.senderInfo.parseToBasicUserInfoEntity();
                // targetInfo is optional, so a missing target leaves targetUser null instead of
                // failing.
                pushMessage.targetUser =
                        contentData.targetInfo != null ? contentData.targetInfo.parseToBasicUserInfoEntity() : null;
                pushMessage.createTime = contentData.createTime;
                // Must run before dispatch, because it supplies the messageId and userId that the
                // status model uses for deduplication, owner and ack.
                wrapperMessage(pushMessage, entity);
//              向statusModel分发动态消息
                statusModel.onInterceptorPushMessage(pushMessage);
                // Returns true whatever the status model reports.
                return true;
            case NOTICE:
                // Posts the unread-notice event before handing the entity to the notice model;
                // this branch sends no ack.
                EventBus.getDefault().post(new UnreadNoticeCountEvent());
                noticeModel.sendToNotification(entity, entity.id);
                return true;
            case ATTENDANCE:    // 考勤
                // Attendance needs a locally stored user; without one the message is neither
                // intercepted nor acknowledged.
                if (DataRepository.getInstance().getLocalUser() == null) {
                    return false;
                }
                int icon = R.mipmap.icon_launcher_p;

                Bitmap bm_attendance_notice =
                        BitmapFactory.decodeResource(XuiContext.getContext().getResources(), R.mipmap.icon_launcher_p);
                // Each push type uses its own intent action, so the PendingIntents stay distinct
                // even though all of them use request code 1; setPackage limits the broadcast to
                // this app.
                Intent intent = new Intent("com.daltaria.share.attendance_message");
                intent.setPackage(XuiContext.getContext().getPackageName());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(XuiContext.getContext(), 1, intent, 0);
                // All four notification branches pass NotificationUtils.ATTENDANCE_ID and use the
                // launcher icon as both the small icon id and the decoded large bitmap.
                NotificationUtils.showNotification(XuiContext.getContext(), entity.title, entity.content, pendingIntent, icon,
                                                   NotificationUtils.ATTENDANCE_ID, bm_attendance_notice);
                this.ackMessage(entity.id);
                return true;
            case SCHOOL_BUS:    // 校车
                // School bus and morning-check pushes require isSignedIn instead of a local user
                // object.
                if (!DataRepository.getInstance().isSignedIn()) {
                    return false;
                }
                bm_attendance_notice = BitmapFactory.decodeResource(XuiContext.getContext().getResources(),
                                                                    R.mipmap.icon_launcher_p);
                icon = R.mipmap.icon_launcher_p;
                intent = new Intent("com.daltaria.share.schoolbus_message");

                intent.setPackage(XuiContext.getContext().getPackageName());

                pendingIntent = PendingIntent.getBroadcast(XuiContext.getContext(), 1, intent, 0);

                NotificationUtils.showNotification(XuiContext.getContext(), entity.title, entity.content, pendingIntent, icon,
                                                   NotificationUtils.ATTENDANCE_ID, bm_attendance_notice);
                this.ackMessage(entity.id);
                return true;
            case ASKFORLEAVE:    //请假
                // Leave pushes have no sign-in check; they post one event for the unread leave
                // count and one for the leave change before showing the notification.
                EventBus.getDefault().post(new UnAskForLeaveCountEvent());
                EventBus.getDefault().post(new com.belvotia.core.event.AskForLeaveChangeEvent());

                icon = R.mipmap.icon_launcher_p;
                intent = new Intent("com.daltaria.share.askforleave_message");

                intent.setPackage(XuiContext.getContext().getPackageName());

                pendingIntent = PendingIntent.getBroadcast(XuiContext.getContext(), 1, intent, 0);

                bm_attendance_notice = BitmapFactory.decodeResource(XuiContext.getContext().getResources(),
                                                                    R.mipmap.icon_launcher_p);
                NotificationUtils.showNotification(XuiContext.getContext(), entity.title, entity.content, pendingIntent, icon,
                                                   NotificationUtils.ATTENDANCE_ID, bm_attendance_notice);
                this.ackMessage(entity.id);
                return true;
            case MONING_CHECK:      //晨检
                if (!DataRepository.getInstance().isSignedIn()) {
                    return false;
                }
                icon = R.mipmap.icon_launcher_p;
                intent = new Intent("com.daltaria.share.moningcheck_message");

                intent.setPackage(XuiContext.getContext().getPackageName());
                // When the content parses to a non-null IdModel, its childId is stored under the
                // sp_user_state preference key.
                IdModel idModel = JsonUtils2.parseToEntity(entity.content, IdModel.class);
                if(idModel!=null){
                    PrefsHelper.getInstance().putString3("sp_user_state",idModel.getChildId());
                }
                pendingIntent = PendingIntent.getBroadcast(XuiContext.getContext(), 1, intent, 0);

                bm_attendance_notice = BitmapFactory.decodeResource(XuiContext.getContext().getResources(),
                                                                    R.mipmap.icon_launcher_p);
                // Here the title is fixed and entity.title becomes the body; entity.content is
                // used only for the child id.
                NotificationUtils.showNotification(XuiContext.getContext(),"晨检",entity.title, pendingIntent, icon,
                                                   NotificationUtils.ATTENDANCE_ID, bm_attendance_notice);
                this.ackMessage(entity.id);
                return true;
            // Known types without a branch are logged and not intercepted, and unlike a null type
            // they are not acknowledged.
            default:
                LogUtil.dumpXuie("unknown push message", entity);
                return false;
        }
    }

    /**
     * Field initializers run before the constructor body whatever their position, so both models
     * are set before the first onInterceptMessage call.
     */
    private IStatusModel statusModel = ModelFactory.factory(IStatusModel.class);
    private INoticeModel noticeModel = ModelFactory.factory(INoticeModel.class);

    /**
     * Copies the envelope fields from the stored entity; the type is decoded again from the raw
     * string instead of being passed in.
     */
    protected void wrapperMessage(PushMessage message, PushMessageEntity entity) {
        message.messageId = entity.id;
        message.title = entity.title;
        message.userId = entity.userPid;
        message.type = PUSH_TYPE.setValue(entity.type);
    }
}
