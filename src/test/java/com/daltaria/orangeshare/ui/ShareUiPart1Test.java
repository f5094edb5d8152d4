package com.daltaria.orangeshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.util.PrefsHelper;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.module.user.UserCoreApi;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeshare.AppInitializer;
import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.ui.album.TimeAlbumActivity;
import com.daltaria.orangeshare.ui.album.detail.AlbumDetailActivity;
import com.daltaria.orangeshare.ui.album.publish.PublishTimeAlbumActivity;
import com.daltaria.orangeshare.ui.camera.CameraActivity;
import com.daltaria.orangeshare.ui.contact.ContactListActivity;
import com.daltaria.orangeshare.ui.contact.detail.ContactDetailActivity;
import com.daltaria.orangeshare.ui.main.NewVersionActivity;
import com.daltaria.orangeshare.ui.notice.school.read.SchoolCountActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.notice.school.released.SchoolNoticeReleasedActivity;
import com.daltaria.orangeshare.ui.notice.system.SystemNoticeActivity;
import com.daltaria.orangeshare.ui.official.OfficialNetworkActivity;
import com.daltaria.orangeshare.ui.reportinfo.ReportInfoActivity;
import com.daltaria.orangeshare.ui.status.statusdetail.FavorActivity;
import com.daltaria.orangeshare.ui.txim.ChatActivity;
import com.daltaria.orangeshare.ui.version.ForceVersionActivity;
import com.daltaria.orangeshare.ui.video.CameraLiveActivity;
import com.daltaria.orangeshare.ui.video.LocalVideoActivity;
import com.daltaria.orangeshare.ui.video.SimpleVideoPlayerActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.imsdk.TIMConversationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * orangeshare.ui, part 1: album, camera, video, chat, contacts, notices, web pages. Each screen
 * opens with the extras its callers send.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUiPart1Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void start() throws IOException {
        // as the app's start does, against the backend replacement; requests run on the calling
        // thread and answer through the main looper
        System.setProperty("api.base.url", StubServer.start());
        StubServer.get().reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ConfigHelper.setApplication(RuntimeEnvironment.getApplication()).setClickIntervalTime(150L);
        PrefsHelper.getInstance().putString("app_type", "T");
        CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Fresco's library loader reads the app's native library folder, which Robolectric leaves unset
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = folder.getRoot().getPath();
        AppInitializer.init(RuntimeEnvironment.getApplication());
        FlowManager.init(RuntimeEnvironment.getApplication());
        DataRepository.getInstance().login("13800000001", "123456").blockingFirst();
        List<String> sync = new ArrayList<>();
        CoreManager.getInstance().getConfigModule().syncUserInfo(new UserCoreApi.SyncCallback() {
            @Override
            public void onSyncSucceeded() {
                sync.add("ok");
            }

            @Override
            public void onSyncFailed(ApiException e) {
                sync.add(e.getDisplayMessage());
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("ok"), sync);
    }

    @After
    public void stop() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void screensOpenWithTheirCallersExtras() {
        assertNotNull(open(TimeAlbumActivity.class, new Intent()));
        assertNotNull(open(AlbumDetailActivity.class, new Intent()
                .putExtra("album", "{\"picId\":7,\"picUrl\":\"album/7.jpg\",\"content\":\"春游\",\"type\":1}")
                .putExtra("album_index", 0)));
        assertNotNull(open(PublishTimeAlbumActivity.class, new Intent().putExtra("image_path", "/sdcard/DCIM/a.jpg")));
        assertNotNull(open(SimpleVideoPlayerActivity.class, new Intent()
                .putExtra("video_url", "https://www.example.com/v.mp4").putExtra("video_cover_url", "https://www.example.com/v.jpg")));
        assertNotNull(open(CameraLiveActivity.class, new Intent().putExtra("deviceId", "D1").putExtra("cameraId", "C1")
                .putExtra("channelNo", "1").putExtra("deviceType", "1").putExtra("isCommonCamera", true)));
        assertNotNull(open(ChatActivity.class, new Intent().putExtra("identify", "4001").putExtra("type", TIMConversationType.C2C)));
        assertNotNull(open(ContactListActivity.class, new Intent()));
        assertNotNull(open(ContactDetailActivity.class, new Intent()
                .putExtra("contact", "{\"userId\":\"4001\",\"name\":\"刘女士\",\"role\":\"P\",\"mobile\":\"13900000001\"}")));
        assertNotNull(open(SchoolCountActivity.class, new Intent().putExtra("noticeId", "9001")));
        assertNotNull(open(SchoolNoticeReceivedActivity.class, new Intent()));
        assertNotNull(open(SchoolNoticeReleasedActivity.class, new Intent()));
        assertNotNull(open(SystemNoticeActivity.class, new Intent()));
        assertNotNull(open(WebViewActivity.class, new Intent().putExtra("web_site", "https://www.example.com/")
                .putExtra("head_title", "attendance").putExtra("show_header", true)));
        assertNotNull(open(OfficialNetworkActivity.class, new Intent().putExtra("web_site", "https://www.example.com/?isShare=false")));
        assertNotNull(open(NewVersionActivity.class, new Intent().putExtra("content", "修复已知问题")
                .putExtra("downurl", "https://www.example.com/a.apk").putExtra("needForceUpdate", false)));
        assertNotNull(open(ForceVersionActivity.class, new Intent()));
        assertNotNull(open(ReportInfoActivity.class, new Intent().putExtra("type", 1).putExtra("targetId", "6001")));
        assertNotNull(open(FavorActivity.class, new Intent().putExtra("statusId", "6001")));
    }
}
