/*
 * Handles notification taps on an IntentService worker thread, so requests are processed one at a
 * time, off the main thread. Each call takes the action and extras from a waiting queued entry if
 * there is one, and otherwise from the intent it was given. Attendance taps open a web page built
 * from the account token. Notice taps open the received-notice list with the notice id passed
 * along. School-bus taps open the tracking screen. Any other action is ignored.
 */
package com.daltaria.orangeshare.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.alviro.xui.util.AppInfoUtils;

import cn.alviro.xui.XuiContext;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;

import cn.alviro.xui.res.ResourceUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class NotificationClickedHandleService extends IntentService {

    /**
     * Static and concurrent so other threads can enqueue clicks while the worker thread polls. The
     * queued intent, when one is present, supplies the action and extras.
     */
    private static ConcurrentLinkedQueue<QueuedIntent> pendingIntents = new ConcurrentLinkedQueue<>();

    public NotificationClickedHandleService()
    {
        // IntentService uses this string as the name of its worker thread.
        super("MessageHandleServiceThread");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null delivery returns before the queue is polled, so a waiting entry stays queued for
        // the next non-null intent.
        if(intent == null) return;

        // Each delivered intent consumes at most one queued entry. An empty queue falls back to the
        // delivered intent.
        QueuedIntent qIntent = pendingIntents.poll();
        if(qIntent == null) {
            qIntent = new QueuedIntent();
            qIntent.intent = intent;
        }

        String action = qIntent.intent.getAction();
        // If the chosen intent has no action, the call ends here, and any queued entry polled
        // above is dropped.
        if(action == null) return;
        if(action.equals("com.daltaria.share.attendance_message")) {
            //点名消息
            String mAccessToken = DataRepository.getInstance().getAccessToken();
            String mSchoolId = DataRepository.getInstance().getSchoolId();
            String url = "https://ec.kindergarten.example/h5_v2_1/parent_attend?AccessToken={accessToken}&schoolId={schoolId}&userType=P&version={version}&osType={osType}&role={role}&childId={childId}";
            String version = String.valueOf(AppInfoUtils.getVersionCode());
            UserInformationEntity user = DataRepository.getInstance().getLocalUser();
            // With no local user there is no role to put in the URL, so the tap is dropped.
            if(user == null) return;
            url = URLUtil.fillParams(url,
                    mAccessToken,
                    mSchoolId,
                    version,
                    "ANDROID",
                    user.role);
            Intent intent1 = new Intent(XuiContext.getContext(), WebViewActivity.class);
            intent1.putExtra("web_site", url);
            intent1.putExtra("head_title", ResourceUtils.getString(R.string.attendance));
            // Unlike the receiver's attendance branch, the header is turned off here and no
            // web_push extra is sent.
            intent1.putExtra("show_header", false);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent1);
        } else if(action.equals("com.daltaria.share.notice_message")) {
            //通知
            if(DataRepository.getInstance().isSignedIn()) {
                Intent intent2 = new Intent(this, SchoolNoticeReceivedActivity.class);
                // The notice id comes from whichever intent supplied the action, queued or
                // delivered. It is null when that intent has no such extra.
                intent2.putExtra("noticeId", qIntent.intent.getStringExtra("noticeId"));
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent2);
            }
        } else if(action.equals("com.daltaria.share.schoolbus_message")) {
            //校车消息
            UserInformationEntity user2 = DataRepository.getInstance().getLocalUser();
            if(user2 != null) {
                Intent intent2 = new Intent(this, SchoolBusTrackActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(intent2);
            }
        }
    }

    /**
     * Wrapper type for the entries in pendingIntents; its intent field is read directly when an
     * entry is polled.
     */
    public static class QueuedIntent
    {
        public Intent intent;
    }
}
