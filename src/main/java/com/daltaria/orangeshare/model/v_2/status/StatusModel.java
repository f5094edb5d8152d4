/*
 * Turns status push messages into stored, unread status messages and announces them. An incoming
 * message is first matched to a locally cached status item, and if none is cached the item is
 * fetched from the server before dispatch. Dispatch stores comment and favor messages as
 * unacknowledged rows and skips message ids already stored. It then acks each new row to the
 * server and feeds it into a delay collector, whose trigger posts an event carrying the last
 * message and the current unread count. New-status messages are only acknowledged.
 */
package com.daltaria.orangeshare.model.v_2.status;

import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.ListUtils;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.callback.ErrorCallback;
import com.daltaria.orangeshare.callback.SucceedCallback;
import com.daltaria.orangeshare.eventbus.ReceiveStatusMessageEvent;
import com.daltaria.orangeshare.model.v_2.MessageDelayCollector;
import com.daltaria.orangeshare.model.v_2.ModelFactory;
import com.daltaria.orangeshare.model.v_2.push.IPushModel;
import com.daltaria.orangeshare.push.message.StatusPushMessage;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.StatusItemEntity_Table;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.belvotia.core.data.db.StatusMessageEntity_Table;
import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.core.net.exception.ApiException;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class StatusModel implements IStatusModel {


    /**
     * Both limits go to MessageDelayCollector: 3 * 1000L is 3000 ms as the interval, and 15 is the
     * most messages cached.
     */
    private final long MESSAGE_INTERVAL_TIME_MAX = 3 * 1000L; // 消息最大间隔
    private final int MESSAGE_CACHE_SIZE_MAX = 15;    // 消息最大缓存
    private MessageDelayCollector<StatusMessageEntity> mDelayCollector;
    private Disposable statusDisposable;

    public StatusModel() {
        // mDelayTrigger is already set here because field initializers run before the constructor
        // body, even though it is declared below.
        mDelayCollector = new MessageDelayCollector<>(MESSAGE_INTERVAL_TIME_MAX, MESSAGE_CACHE_SIZE_MAX, mDelayTrigger);

    }

    private MessageDelayCollector.Trigger<StatusMessageEntity> mDelayTrigger =
            (last, caches) -> {
                StatusMessageEntity statusMessage = last;
//                分发即时消息时 更新未读总数
                long count = countUnAckStatusMessage();
                ThreadUtil.execute(() -> EventBus.getDefault().post(new ReceiveStatusMessageEvent(statusMessage, (int) count)));
            };

    /**
     * 验证 message id是否到达
     *
     * @param messageId
     * @return false     不存在 true 存在
     */
    protected boolean checkStatusMessageExist(String messageId) {
        // Matches on messageId alone, for any owner.
        StatusMessageEntity entity = SQLite.select().from(StatusMessageEntity.class)
                .where(StatusMessageEntity_Table.messageId.eq(messageId)).querySingle();
        return entity != null;
    }


    @Override
    public long countUnAckStatusMessage() {
        // Counts the last user's rows with ack false; each new comment or favor row is saved with
        // ack false, so it raises this count by one.
        String ownerId = DataRepository.getInstance().getLastUserId();
        return SQLite.selectCountOf().from(StatusMessageEntity.class)
                .where(StatusMessageEntity_Table.ownerId.eq(ownerId),
                        StatusMessageEntity_Table.ack.eq(false)).count();
    }


    protected void dispatcherStatusMessage(StatusItemEntity item, StatusMessageEntity messageEntity) {
        // Types other than these three cases fall through the switch, so nothing is saved or
        // acknowledged for them.
        IPushModel pushModel = ModelFactory.factory(IPushModel.class);
        switch (messageEntity.type) {

            case NEW_STATUS:
                LogUtil.dumpXuid("receive classes new status push", messageEntity.statusId);
                // New-status messages are acknowledged but never stored, so they leave the unread
                // count unchanged.
                pushModel.ackMessage(messageEntity.messageId);
                break;
            case STATUS_COMMENT:
            case STATUS_FAVOR:
                // 不处理重复 messageId and not ack
                LogUtil.dumpXuid("status push message", messageEntity.type.toString(), messageEntity.favorId);
                boolean checkStatusMessageExist = checkStatusMessageExist(messageEntity.messageId);
                // A duplicate messageId is neither saved again nor acknowledged.
                if (checkStatusMessageExist) {
                    LogUtil.dumpXuid("status favor message already exist");
                } else {
                    // For the cover, a non-blank videoCover wins, then the first picture, then an
                    // empty string; for example, a blank videoCover with pictures [p1, p2] gives
                    // p1.
                    messageEntity.statusContent = item.content;
//                  解析 cover or pic
                    messageEntity.statusCover =
                            StringUtil.isNotBlank(item.videoCover) ? item.videoCover : (ListUtils.isEmpty(item.pictures)
                                    ? ""
                                    : ListUtils.getFirst(item.pictures));
                    messageEntity.ack = false;
//                  保存 消息
                    messageEntity.fromUser.save();
                    // fromUser is saved before the message row, and both are saved before the
                    // collector add, so the count the trigger reads already includes this message.
                    messageEntity.save();
//                  添加到发送器
                    mDelayCollector.add(messageEntity);
                    // The ack is sent only after the row is stored.
                    pushModel.ackMessage(messageEntity.messageId);
                }
                break;
        }
    }

    @Override
    public StatusItemEntity loadLocalStatusCacheById(String statusId) {
        return SQLite.select().from(StatusItemEntity.class).where(StatusItemEntity_Table.statusId.eq(statusId))
                .querySingle();
    }


    public void loadStatusById(String statusId, SucceedCallback<StatusItemEntity> statusItemCallback,
                               ErrorCallback errorCallback) {
        // Subscribes on the io scheduler and delivers on the main thread, so both callbacks run
        // there; each call overwrites statusDisposable.
        statusDisposable = DataRepository.getInstance()
                .getStatusItem(statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    statusDisposable.dispose();
                    // Either callback may be null and is then skipped.
                    if (statusItemCallback != null) {
                        statusItemCallback.onSucceed(response);
                    }
                }, new CustomErrorHandler<Throwable>() {
                    @Override
                    public void onError(ApiException apiException) {
                        LogUtil.dumpXuie("request loadStatusById fail:" + apiException.getDisplayMessage());
                        if (errorCallback != null) {
                            errorCallback.onFailure(apiException.getCode(), apiException.getDisplayMessage());
                        }
                    }
                });
    }


    @Override
    public boolean onInterceptorPushMessage(StatusPushMessage msg) {
        // Returns false only for a null message or a blank statusId; every other path returns
        // true, even while the status item is still loading.
        if (msg == null || StringUtil.isBlank(msg.statusId)) {
            LogUtil.dumpXuie("message or messageId is null");
            return false;
        }

//      根据消息内容聚合 此条动态消息数量
        StatusMessageEntity statusMessageEntity = new StatusMessageEntity();
        statusMessageEntity.type = msg.statusType;
        statusMessageEntity.statusId = msg.statusId;
        // The same favorOrCommentId fills both commentId and favorId.
        statusMessageEntity.commentId = msg.favorOrCommentId;
        statusMessageEntity.favorId = msg.favorOrCommentId;
        statusMessageEntity.messageId = msg.messageId;
        statusMessageEntity.commentContent = msg.commentContent;
        statusMessageEntity.messageId = msg.messageId;
        // ownerId comes from the push's userId and is what countUnAckStatusMessage filters on
        // through the last user id.
        statusMessageEntity.ownerId = msg.userId;
        statusMessageEntity.createTime = msg.createTime;
        statusMessageEntity.fromUser = msg.fromUser;
        statusMessageEntity.targetUser = msg.targetUser;


        StatusItemEntity statusItemEntity = loadLocalStatusCacheById(msg.statusId);

//      获取到缓存，直接分发
        if (statusItemEntity != null) {
            // On a cache hit, dispatch runs synchronously on the caller's thread.
            dispatcherStatusMessage(statusItemEntity, statusMessageEntity);
        } else {
//      无缓存 加载数据 然后消息分发
            loadStatusById(msg.statusId, (response) -> {
                        dispatcherStatusMessage(response, statusMessageEntity);
                    }, (statusCode, statusMsg) -> {
                        // On a load failure, only status code 7001 leads to an ack; any other
                        // failure leaves the message unstored and unacknowledged.
                        if (statusCode == 7001) {
                            IPushModel pushModel = ModelFactory.factory(IPushModel.class);
                            pushModel.ackMessage(msg.messageId);
                        }
                    }
            );
        }
        return true;
    }

}
