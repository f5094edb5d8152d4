/*
 * Shows a notification for a pushed message, then acknowledges it. The icon depends on whether
 * userPid starts with the app type from DataRepository; the notification carries a broadcast
 * PendingIntent holding the entity, and the message id is then acknowledged through the IPushModel
 * from ModelFactory.
 */
package com.daltaria.orangeshare.model.v2.notice;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.model.v_2.ModelFactory;
import com.daltaria.orangeshare.model.v_2.push.IPushModel;
import com.daltaria.orangeshare.push.message.NoticePushMessage;
import com.daltaria.orangeshare.utils.NotificationUtils;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.PushMessageEntity;

public class NoticeModel implements INoticeModel {

    /**
     * Incremented per notification so each PendingIntent gets its own request code; with
     * FLAG_CANCEL_CURRENT a repeated code would cancel the earlier intent.
     */
    private int requestCode = 0;

    public boolean onInterceptMessage(NoticePushMessage object) {
        return true;
    }

    /**
     * Casts without checking, so an argument that is not a NoticePushMessage throws
     * ClassCastException.
     */
    public boolean onInterceptMessage(Object o) {
        return onInterceptMessage((NoticePushMessage) o);
    }

    @Override
    public void sendToNotification(PushMessageEntity entity, String messageId) {

        // userPid must be non-null; the large icon uses the same test, so both icons match.
        int logoId = entity.userPid.startsWith(DataRepository.getInstance().getAppType()) ? R.mipmap.icon_launcher_p : R.mipmap.icon_launcher_t;

        final Bitmap largeIcon = BitmapFactory.decodeResource(XuiContext.getContext().getResources(), entity.userPid.startsWith(DataRepository.getInstance().getAppType()) ? R.mipmap.icon_launcher_p : R.mipmap.icon_launcher_t);

        Intent intent = new Intent();
        intent.setAction("com.daltaria.share.notice_message");
        intent.putExtra("notice", entity);
        // Limits the broadcast to this app's own package.
        intent.setPackage(XuiContext.getContext().getPackageName());
        PendingIntent broadcast = PendingIntent.getBroadcast(XuiContext.getContext(), requestCode++,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);
        String notice = ResourceUtils.getString(R.string.notice);

        NotificationUtils.showNotification(XuiContext.getContext(), notice, entity.title, broadcast, logoId, NotificationUtils.NOTICE_ID, largeIcon);

        IPushModel pushModel = ModelFactory.factory(IPushModel.class);
        pushModel.ackMessage(messageId);

    }
}
