/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The push for a message that arrived while its receiver was signed out. */
public class TIMOfflinePushNotification {
    private static final String CHANNEL_ID = "tim_offline_push";
    private final TIMMessage message;

    TIMOfflinePushNotification(TIMMessage message) {
        this.message = message;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return message.getRecvFlag();
    }

    /** Shows the push in the status bar: the sender as title, the text (or the element kind) as content. */
    public void doNotify(Context context, int iconId) {
        StringBuilder content = new StringBuilder();
        for (TIMElem elem : message.elements) {
            content.append(elem instanceof TIMTextElem ? ((TIMTextElem) elem).getText() : "[" + elem.getType() + "]");
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId).setContentTitle(message.getSender()).setContentText(content).setAutoCancel(true);
        manager.notify(message.getMsgId().hashCode(), builder.build());
    }
}
