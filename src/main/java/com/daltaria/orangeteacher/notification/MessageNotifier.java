/*
 * Turns incoming instant messages into system notifications while the app is in the background.
 * The single instance registers itself with MessageEvent when the class loads, which happens on
 * the first init call. Each update that carries a TIMMessage goes through showNotification. That
 * method filters the message, resolves the sender's display name and posts a notification that
 * opens MainActivity. init must supply the Context before any message arrives, because
 * showNotification uses it directly, and cancelNotification clears what was posted.
 */
package com.daltaria.orangeteacher.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.txim.presentation.event.MessageEvent;
import com.example.txim.timchat.utils.Foreground;
import com.daltaria.orangeshare.im.model.CustomMessage;
import com.daltaria.orangeshare.im.model.Message;
import com.daltaria.orangeshare.im.model.MessageFactory;
import com.daltaria.orangeshare.utils.RelationFriendUtil;
import com.daltaria.orangeteacher.R;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 应用级单例消息监听
 */
public class MessageNotifier implements Observer {
    private static final String tag = MessageNotifier.class.getSimpleName();
    private static Context appContext;
    /**
     * The Android O and later branch posts under this channel and NOTIFICATION_ID. The older
     * branch uses the fixed id 1 instead, which is why cancelNotification cancels both ids.
     */
    private static String CHANNEL_ID = "8";
    private static int NOTIFICATION_ID = 4;
    private static MessageNotifier INSTANCE = new MessageNotifier();
    private final int mode  = 1;

    /**
     * The constructor is private, so INSTANCE is the only instance and the only one registered as
     * an observer.
     */
    private MessageNotifier(){
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * Returns the same instance on every call. Each call replaces the stored Context that all
     * later notifications are built from.
     */
    public static MessageNotifier init(Context context){
        MessageNotifier.appContext = context;
        return INSTANCE;
    }

    private void showNotification(TIMMessage msg){

        // Only messages that arrive while the app is in the background, come from a group or
        // one-to-one conversation and were not sent by this user reach the checks below. All
        // others are dropped silently.
        if(null != msg && !Foreground.get().isForeground() && (msg.getConversation().getType() == TIMConversationType.Group || msg.getConversation().getType() == TIMConversationType.C2C ) && !msg.isSelf()){

            //免打扰的消息不展示提醒
            if(msg.getRecvFlag()== TIMGroupReceiveMessageOpt.ReceiveNotNotify){
                return;
            }
            // Custom messages never produce a notification, whatever their content.
            if (MessageFactory.getMessage(msg) instanceof CustomMessage){
                return;
            }

            Message message = MessageFactory.getMessage(msg);
            if (null != message){
                String title = message.getSender();
                String message1 = message.getSummary();
                // When no friend record is found for the sender value, that value itself is shown
                // as the title.
                UserInformationEntity userInformationEntity = RelationFriendUtil.getUserInformationEntity(title);
                String name = (null != userInformationEntity) ? userInformationEntity.name : title;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "Channel1", NotificationManager.IMPORTANCE_DEFAULT);
                    mChannel.enableLights(true);
                    mChannel.setLightColor(Color.GREEN);
                    mChannel.setShowBadge(true);
                    // The channel is registered before posting because, on Android O and later, a
                    // notification naming a channel that does not exist is not shown.
                    manager.createNotificationChannel(mChannel);
                    //创建点击Notification后意图，跳转至主界面
                    Intent mIntent = new Intent(appContext,MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mIntent.putExtra("Pushmessage","Pushmessage");
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                    // PendingIntent, whose extras are refreshed each time.
                    PendingIntent pit = PendingIntent.getActivity(appContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //创建 Notification.Builder 对象
                    Notification.Builder builder = new Notification.Builder(appContext,CHANNEL_ID);
                    //利用链式调用的特点,配置 Builder 对象
                    builder.setContentTitle(name)//通知标题
                            .setContentText(message1)//通知内容
                            .setContentIntent(pit) //点击事件
                            .setTicker(name + ":" + message1)
                            .setWhen(System.currentTimeMillis()) //通知产生的时间，会在通知信息里显示
                            .setDefaults(Notification.DEFAULT_ALL) //设置默认的提示音，振动方式，灯光
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setAutoCancel(true); //点击后消失

                    Notification notification = builder.build(); //创建通知

                    // A fixed id means each new message replaces the previous notification instead
                    // of adding another.
                    manager.notify(NOTIFICATION_ID,notification); //发送通知
                }else {
                    NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);
                    //创建点击Notification后意图，跳转至主界面
                    Intent mIntent = new Intent(appContext,MainActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mIntent.putExtra("Pushmessage","Pushmessage");
                    PendingIntent pit = PendingIntent.getActivity(appContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //利用链式调用的特点,配置 Builder 对象
                    builder.setContentTitle(name)//通知标题
                            .setContentText(message1)//通知内容
                            .setContentIntent(pit) //点击事件
                            .setTicker(name + ":" + message1)
                            .setWhen(System.currentTimeMillis()) //通知产生的时间，会在通知信息里显示
                            .setDefaults(Notification.DEFAULT_ALL) //设置默认的提示音，振动方式，灯光
                            .setSmallIcon(R.drawable.ic_launcher);
                    Notification notification = builder.build(); //创建通知
                    // Auto-cancel is set on the built notification here, whereas the O branch sets
                    // it on the builder.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击后消失
                    manager.notify(1, notification); //发送通知
                }
            }
        }

    }

    public void cancelNotification() {
        if (appContext != null) {
            NotificationManager mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(1);
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Updates from other observables, or with other payloads, are ignored.
        if (o instanceof MessageEvent && arg instanceof TIMMessage) {
            TIMMessage msg = (TIMMessage) arg;
            if (msg != null) {
                showNotification(msg);
            }
        }
    }

}
