/*
 * Sets the app up at process start for the Tinker loader. onCreate stores the singleton and starts
 * the pieces every process needs, including crash handling, Stetho and the push service. The
 * offline-push listener and IM setup run only in processes that pass their own main-process
 * checks. The rest runs only in the process named exactly after the package: core services, maps,
 * WeChat, the share handlers, the activity-lifecycle hook and the notification receiver. It ends
 * by handing asyncLoad to a background thread for crash reporting, analytics, the X5 web core and
 * the server error monitors. One UserStateHandler serves both as the IM listener and as the
 * user-state monitor of CustomErrorHandler.
 */
package com.daltaria.orangeteacher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.event.NetworkEvent;
import cn.alviro.xui.util.PrefsHelper;
import cn.alviro.xui.res.ResourceFinder;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.AppInfoUtils;
import cn.alviro.xui.util.LogUtil;

import com.baidu.mapapi.SDKInitializer;
import com.example.txim.timchat.utils.Foreground;
import com.facebook.stetho.Stetho;
import com.daltaria.orangeshare.AppInitializer;
import com.daltaria.orangeshare.manager.ShareHandlerManager;
import com.daltaria.orangeshare.push.service.GeTuiPushService;
import com.daltaria.orangeshare.receiver.NotificationClickedReceiver;
import com.daltaria.orangeshare.utils.CrashHandler;
import com.daltaria.orangeteacher.share.AlbumShareHandler;
import com.daltaria.orangeteacher.share.CourseShareHandler;
import com.daltaria.orangeteacher.share.StatusShareHandler;
import com.daltaria.orangeteacher.share.StatusShareV4Handler;
import com.daltaria.orangeteacher.activity.AdvertisementActivity;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.lorreno.opensdk.api.LCOpenSDK_Api;
import com.belvotia.core.CoreManager;
import com.belvotia.core.module.im.ImManager;
import com.belvotia.core.net.CustomErrorHandler;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class AppLike extends DefaultApplicationLike {
    /**
     * Assigned in onCreate, so getInstance returns null until then;
     * UserStateHandler.onLoginSuccess depends on it being set.
     */
    private static AppLike g_singleton;
    /**
     * Created only in the process named after the package; in any other process it stays null,
     * which isWXAppInstalledAndSupported guards against.
     */
    private IWXAPI mWeChatApi;
    /**
     * One instance shared by ImManager and CustomErrorHandler, so IM kick-offs and server-reported
     * account errors go through the same sign-out code.
     */
    private UserStateHandler mUserStateMonitor = new UserStateHandler();

    /**
     * All arguments go unchanged to DefaultApplicationLike; the loader builds this object from the
     * class name given in TeacherApplication.
     */
    public AppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static AppLike getInstance() {
        return g_singleton;
    }

    /**
     * Finds the running-process entry whose pid matches and returns its name. It returns null when
     * the system gives no list or no entry matches. In the main process it yields the package
     * name, which onCreate compares exactly.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Runs on a background thread started at the end of onCreate, so the main thread does not wait
     * for these SDKs. The first activities may therefore start before they are ready. The error
     * monitors are set last, after every call above has returned.
     */
    protected void asyncLoad(Application application) {

        //投递网络广播.
        NetworkEvent.register();

        AppInitializer.init(application);

        // The version code is attached to crash reports as a string written into the code here,
        // not read from the package info.
        CrashReport.putUserData(application, "versionCode", Integer.toString(2018083020));
        //bugly 在此下面
        initialBugly();

        ResourceFinder.init(application);

        TCAgent.init(application, "YOUR_TALKINGDATA_APP_ID", AppInfoUtils.getMetaData("APP_CHANNEL"));

        // 使x5内核提前初始化
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtil.debug("QbSdk onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                LogUtil.debug("QbSdk onViewInitFinished %b", arg0);
            }
        });

        // The port is part of the host string, not passed separately.
        LCOpenSDK_Api.setHost("openapi.lorreno.cn:443"); // 设置API域名和端口

        // Server errors about the user's state reach the same handler that ImManager uses;
        // forced-version errors get their own monitor.
        CustomErrorHandler.setUserStateMonitor(mUserStateMonitor);

        CustomErrorHandler.setVersionForceMonitor(new ForceVersionMonitor());
    }

    public Application getApplicationInfo() {
        return getApplication();
    }

    public IWXAPI getWeChatApi() {
        return mWeChatApi;
    }

    /**
     * The Beta flags and patch listener are set before Bugly.init, which reads them. Patches
     * download and merge on their own, and the user is not asked to restart.
     */
    public void initialBugly() {
        // 设置是否开启热更新能力
        Beta.enableHotfix = true;
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 设置是否自动合成补丁
        Beta.canAutoPatch = true;
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = false;

        // The callbacks only log; a rollback is ignored.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onApplySuccess(String msg) {
                LogUtil.dumpXuie("Bugly:>>>补丁应用成功:>" + msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                LogUtil.dumpXuie("Bugly:>>>补丁应用失败:>" + msg);
            }

            @Override
            public void onDownloadSuccess(String msg) {
                LogUtil.dumpXuie("Bugly:>>>补丁下载成功:>" + msg);
            }

            @Override
            public void onDownloadFailure(String msg) {
                LogUtil.dumpXuie("Bugly:>>>补丁下载失败:>" + msg);
            }

            @Override
            public void onPatchRollback() {

            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Logs the notification text from Beta, not the saved and total byte counts passed
                // in.
                LogUtil.dumpXuie("Bugly:>>>下载中:>" + Beta.strNotificationDownloading);
            }

            @Override
            public void onPatchReceived(String patchFileUrl) {
                LogUtil.dumpXuie("Bugly:>>>补丁下载地址:>" + patchFileUrl);
            }
        };
        // 这里实现SDK初始化
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);
    }

    /**
     * True when this pid is among the running processes and runs under the package name.
     */
    public boolean isSpecifyProcess() {
        // Scans the running processes for this pid and requires its name to equal the package
        // name, so named sub-processes get false.
        int pid = android.os.Process.myPid();
        boolean isMainThread = false;
        ActivityManager progManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = progManager.getRunningAppProcesses();
        // With no list it assumes another process, so onCreate skips the IM setup.
        if (lists == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.pid == pid && getApplication().getPackageName().equals(info.processName)) {
                isMainThread = true;
                break;
            }
        }
        return isMainThread;
    }

    public boolean isWXAppInstalledAndSupported() {
        // False when the API object was never created, when WeChat is missing, or when the
        // installed app reports a lower API level than the SDK's Build.SDK_INT.
        return mWeChatApi != null && mWeChatApi.isWXAppInstalled() && mWeChatApi.getWXAppSupportAPI() >= Build.SDK_INT;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate, before any listener or SDK below can call getInstance.
        g_singleton = this;

        ConfigHelper.setApplication(getApplication())
                .setClickIntervalTime(150L);

        final Application application = getApplication();
        // The crash handler and the foreground tracker start in every process.
        CrashHandler.getInstance().init(application);
        Foreground.init(application);

        // The IM SDK's own check decides the main process here. Only notifications from groups set
        // to ReceiveAndNotify are shown; all others are dropped without a notice.
        if (MsfSdkUtils.isMainProcess(application)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        //消息被设置为需要提醒
                        notification.doNotify(application.getApplicationContext(), R.drawable.ic_launcher);
                    }
                }
            });
        }

        // The listener is set before ImManager.init so it is already in place when init runs.
        if (isSpecifyProcess()) {
            ImManager.setListener(mUserStateMonitor);
            ImManager.init(application);
        }

        // The push service and Stetho also start in every process.
        GeTuiPushService.getInstance().initial(application);

        Stetho.initializeWithDefaults(application);

        String currentProcName = getProcessName(application, android.os.Process.myPid());
        // Exact match against the package name; a process with a suffixed name, or a null name,
        // skips all of this block.
        if ("com.daltaria.orangeteacher".equals(currentProcName)) {
            CoreManager.getInstance().init(application);

            // Rewrites the stored app type as T on each start of this process.
            PrefsHelper.getInstance().putString("app_type", "T");

            SDKInitializer.initialize(application);

            // Creation and registerApp use the same app id; sharing code later reads this object
            // through getWeChatApi.
            mWeChatApi = WXAPIFactory
                    .createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID", true);
            mWeChatApi.registerApp("YOUR_WECHAT_APP_ID");
            // Fills the shared ShareHandlerManager slots with this app's handlers for status,
            // album and course sharing.
            ShareHandlerManager.setStatusShareV4Handler(new StatusShareV4Handler());
            ShareHandlerManager.setStatusShareHandler(new StatusShareHandler());
            ShareHandlerManager.setPhotoShareV4Handler(new AlbumShareHandler());
            ShareHandlerManager.setDiscoverShareHandler(new CourseShareHandler());

            //注册监听器.
            application.registerActivityLifecycleCallbacks(new AdLifecycleCallbacks());

            // One receiver on the application context handles five notification actions.
            mNotificationFilter = new IntentFilter();
            mNotificationFilter.addAction("com.daltaria.share.attendance_message");
            mNotificationFilter.addAction("com.daltaria.share.notice_message");
            mNotificationFilter.addAction("com.daltaria.share.schoolbus_message");
            mNotificationFilter.addAction("com.daltaria.share.askforleave_message");
            mNotificationFilter.addAction("com.daltaria.share.moningcheck_message");
            mNotificationClickedReceiver = new NotificationClickedReceiver();
            application.registerReceiver(mNotificationClickedReceiver, mNotificationFilter);


            // Queued only after all setup above is done, and only in this process, so asyncLoad
            // never runs elsewhere.
            ThreadUtil.runInBackground(() -> asyncLoad(application));

        }
    }

    /**
     * Set only inside the main-process block of onCreate; null in other processes.
     */
    NotificationClickedReceiver mNotificationClickedReceiver;
    IntentFilter mNotificationFilter;

    @Override
    public void onTerminate() {
        // Undoes the tracker, network-event, Beta and config registrations before
        // super.onTerminate.
        ActivityTracker.getInstance().unregister(getApplication());
        NetworkEvent.unregister();

        Beta.unInit();
        ConfigHelper.clear();
        super.onTerminate();
    }

    /**
     * Only onActivityCreated acts; the other callbacks are empty.
     */
    class AdLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            //由后台回收后重新创建的非主界面,跳转广告界面.
            if (!(activity instanceof MainActivity) && savedInstanceState != null) {
                // A non-null saved state means the system rebuilt this activity from saved state,
                // not a fresh launch. NEW_TASK is needed to start from the application context.
                // CLEAR_TASK drops the rebuilt stack so the app restarts from the ad screen.
                Intent intent = new Intent(getApplication(), AdvertisementActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplication().startActivity(intent);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
