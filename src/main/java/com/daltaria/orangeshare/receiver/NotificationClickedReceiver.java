/*
 * Opens the right screen when the user taps a push notification, choosing by the broadcast's
 * action string. Attendance and morning-check taps open WebViewActivity on a page URL built from
 * the stored access token, school id, app version code and user role. Notice, school-bus and
 * leave-request taps open native screens. Each branch first checks that there is a sign-in or a
 * local user, and does nothing without one. All account data is read from the shared
 * DataRepository singleton at the moment of the tap, so the screen always reflects the current
 * login.
 */
package com.daltaria.orangeshare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.PrefsHelper;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListParentActivity;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListTeacherActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.type.UserType;

import cn.alviro.xui.res.ResourceUtils;

public class NotificationClickedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取接收到的Action
        String action = intent.getAction();

        // Attendance branch: the page URL carries the user's token and school, so a stored local
        // user is required before anything opens.
        if (action.equals("com.daltaria.share.attendance_message")) {

            String mAccessToken = DataRepository.getInstance().getAccessToken();
            String mSchoolId = DataRepository.getInstance().getSchoolId();
            UserInformationEntity user = DataRepository.getInstance().getLocalUser();
            // Without a local user there is no role for the URL, so the tap is dropped and no
            // screen opens.
            if (user == null) {
                return;
            }

            String url = "https://ec.kindergarten.example/h5_v2_1/parent_attend?AccessToken={accessToken}&schoolId={schoolId}&userType=P&version={version}&osType={osType}&role={role}&childId={childId}";
            url = URLUtil.fillParams(url,
                    mAccessToken,
                    mSchoolId,
                    AppInfoUtils.getVersionCode(),
                    "ANDROID",
                    user.role);
            // The morning-check branch sends this same set of extras to WebViewActivity, plus
            // enable_pre.
            Intent intent1 = new Intent(context, WebViewActivity.class);
            intent1.putExtra("web_push", true);
            intent1.putExtra("web_site", url);
            intent1.putExtra("head_title", ResourceUtils.getString(R.string.attendance));
            intent1.putExtra("show_header", true);
            // The receiver's Context is not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent1);

        } else if ("com.daltaria.share.notice_message".equals(action)) {
            //通知
            if (DataRepository.getInstance().isSignedIn()) {
                // Runs only when DataRepository reports a signed-in session; otherwise the tap is
                // ignored.
                Intent intent2 = new Intent(context, SchoolNoticeReceivedActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
            }
        } else if (action.equals("com.daltaria.share.schoolbus_message")) {
            // School-bus tracking opens only when a local user record exists.
            UserInformationEntity user = DataRepository.getInstance().getLocalUser();
            if (user != null) {
                Intent intent4 = new Intent(context, SchoolBusTrackActivity.class);
                intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent4);
            }
        } else if (action.equals("com.daltaria.share.askforleave_message")) {
            // 请假列表
            if (DataRepository.getInstance().isSignedIn()) {
                String appType = DataRepository.getInstance().getAppType();
                Intent intent5 = null;
                // An app type of "P" selects the parent leave list; any other value opens the
                // teacher list.
                if (appType.equals("P")) {
                    //家长端
                    intent5 = new Intent(context, AskForLeaveListParentActivity.class);
                } else {
                    intent5 = new Intent(context, AskForLeaveListTeacherActivity.class);
                }
                // Both leave screens get the same flag and start call, so they are only chosen
                // inside the branch.
                intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent5);
            }
        } else if (action.equals("com.daltaria.share.moningcheck_message")) {
            //晨检
            String  mCheckId = PrefsHelper.getInstance().getString("sp_user_state", "");
            String mAccessToken = DataRepository.getInstance().getAccessToken();
            String mSchoolId = DataRepository.getInstance().getSchoolId();
            UserInformationEntity user = DataRepository.getInstance().getLocalUser();

            // Morning check is shown only to parent-type users; taps from any other user type do
            // nothing.
            if (user != null && user.getUserType() == UserType.PARENT) {
                String url = "https://ec.kindergarten.example/h5_v2_1/parent_inspect?AccessToken={AccessToken}&role={role}&version={version}&osType={osType}&childId={childId}&schoolId={schoolId}";
                // The arguments follow the placeholder order in the template: AccessToken, role,
                // version, osType, childId, schoolId.
                url = URLUtil.fillParams(url,
                        mAccessToken,
                        user.role,
                        AppInfoUtils.getVersionCode(),
                        "ANDROID",
                        mCheckId,
                        mSchoolId);
                Intent intent6 = new Intent(context, WebViewActivity.class);
                intent6.putExtra("web_push", true);
                intent6.putExtra("web_site", url);
                intent6.putExtra("head_title", ResourceUtils.getString(R.string.check));
                intent6.putExtra("show_header", true);
                intent6.putExtra("enable_pre", true);
                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent6);
            }
        }
    }
}
