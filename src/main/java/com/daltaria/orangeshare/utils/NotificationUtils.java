/*
 * Posts and clears the app's notifications through one shared NotificationManager, taken from the
 * XuiContext application context when the class first loads. showNotification picks its build path
 * by API level: on Android 8.0 (API 26) and above it registers the channel held in channelId and
 * posts with Notification.Builder, and below that it posts with NotificationCompat and no channel.
 * cancelNotification undoes this by clearing both fixed IDs and deleting the channel.
 */
package com.daltaria.orangeshare.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.alviro.xui.XuiContext;

import com.daltaria.orangeshare.R;

public class NotificationUtils {
    public static int NOTICE_ID = 0;
    public static int ATTENDANCE_ID =1;

    /**
     * Set once in the static block and shared by every method, so the first use of this class
     * needs XuiContext to already hold a context.
     */
    private static NotificationManager mNotificationManager;
    private static String channelId ="7";

    static {
        Context appContext = XuiContext.getContext();
        XuiContext.getContext();
        mNotificationManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Only clears NOTICE_ID and ATTENDANCE_ID; a notification posted under any other ID stays
     * visible.
     */
    public static void cancelNotification(){
        mNotificationManager.cancel(NOTICE_ID);
        mNotificationManager.cancel(ATTENDANCE_ID);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // A later showNotification call creates the channel again, because it registers the
            // channel before every post.
            mNotificationManager.deleteNotificationChannel(channelId);
        }
    }

    public static void showNotification(Context context,String title,  String msg, PendingIntent pendingIntent,
                                        int smallIcon, int notificationID,Bitmap largeBitmap) {
        // Dismisses any notification already shown under this ID, so a repeated call replaces the
        // old one rather than stacking a second.
        mNotificationManager.cancel(notificationID);
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            // This local manager hides the static field for the rest of the branch and comes from
            // the caller's context.
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Registering a channel whose ID already exists does not create a second channel, so
            // calling this on every post is harmless.
            NotificationChannel notificationChannel = new
                    NotificationChannel(channelId, "Channel1",
                    NotificationManager.IMPORTANCE_DEFAULT);
            //开启指示灯
            notificationChannel.enableLights(true);
            //闪光时灯的颜色
            notificationChannel.setLightColor(Color.GREEN);
            //桌面Launcher消息角标
            notificationChannel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(notificationChannel);

            Notification.Builder builder = new Notification.Builder(context,channelId);
            builder.setSmallIcon(R.mipmap.sy_icon_lingdan)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent);
            mNotificationManager.notify(notificationID,
                    builder.build());
        } else {
            // Pre-Oreo builds have no channels, so importance comes from setPriority below
            // instead.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(title)
                    .setContentText(msg)
                    .setContentIntent(pendingIntent)
                    .setTicker(msg)//短时间显示到顶部
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setLargeIcon(largeBitmap);
            // BigTextStyle lets a long message expand to its full text instead of being cut to one
            // line.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            builder.setStyle(bigTextStyle);
            // On Lollipop and later the app's fixed icon is always used; the caller's smallIcon
            // applies only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 顶部横图标
                builder.setSmallIcon(R.mipmap.sy_icon_lingdan);
            } else {
                builder.setSmallIcon(smallIcon);
            }
            mNotificationManager.notify(notificationID,
                    builder.build());
        }
    }
}
