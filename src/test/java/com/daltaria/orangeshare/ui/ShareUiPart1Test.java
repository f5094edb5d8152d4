package com.daltaria.orangeshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.os.Looper;
import java.time.Duration;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.daltaria.orangeshare.activities.PublishNoticeActivity;
import com.daltaria.orangeshare.activities.PublishStatusActivity;
import com.daltaria.orangeshare.im.model.Message;
import com.daltaria.orangeshare.ui.weribodialog.PopupMenuUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.example.txim.presentation.event.MessageEvent;
import com.tencent.imsdk.TIMValueCallBack;
import static org.junit.Assert.assertFalse;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.util.PrefsHelper;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.module.user.UserCoreApi;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.stubserver.AlbumEndpoints;
import com.belvotia.stubserver.ReportEndpoints;
import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeshare.SignedInApp;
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
import org.robolectric.shadows.ShadowToast;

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
        SignedInApp.start();
    }

    @After
    public void stop() {
        SignedInApp.stop();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return SignedInApp.open(screen, intent);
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

    private static View rowWithText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = rowWithText((ViewGroup) child, text);
                if (found != null) {
                    return parent instanceof RecyclerView ? child : found;
                }
            }
        }
        return null;
    }

    @Test
    public void publishMenuOpensTheNoticeStatusAndVideoForms() {
        Activity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = new View(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(anchor);

        String[][] entries = {
                {"txt_publish_notice", PublishNoticeActivity.class.getName()},
                {"txt_publish_picture", PublishStatusActivity.class.getName()},
                {"txt_publish_video", CameraActivity.class.getName()}};
        for (String[] entry : entries) {
            PopupMenuUtil.getInstance()._show(main, anchor);
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.findViewById(main.getResources().getIdentifier(entry[0], "id", main.getPackageName())).performClick();
            assertFalse(PopupMenuUtil.getInstance().isShowing());
            Intent intent = nextStarted();
            assertEquals(entry[1], intent.getComponent().getClassName());
            if (entry[1].equals(PublishStatusActivity.class.getName())) {
                assertEquals(PublishStatusActivity.TYPE_PICTURE, intent.getIntExtra(PublishStatusActivity.KEY_TYPE, 0));
            }
        }
    }

    @Test
    public void noticeOpensItsDetailPageBuiltFromTheNoticeAndTheUser() {
        // a notice to the teacher's class, then the inbox
        DataRepository.getInstance().sendNotice("春游通知", "周五春游，请带水壶", new ArrayList<>(), false,
                Collections.singletonList("2001"), new ArrayList<>()).blockingFirst();
        Activity inbox = open(SchoolNoticeReceivedActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rowWithText((ViewGroup) inbox.findViewById(R.id.rcv_compus_notices), "春游通知");
        assertNotNull(row);
        row.performClick();

        Intent detail = nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9001", detail.getStringExtra("noticeId"));
        assertEquals(0, detail.getIntExtra("CURRENT_INDEX", -1));
        String expected = "https://notice.example/h5_v2_1/notice_detail?schoolId=1001&noticeId=9001&selfPublish=false"
                + "&isShare=false&isRead=false&AccessToken=" + DataRepository.getInstance().getAccessToken()
                + "&uid=" + DataRepository.getInstance().getLocalUser().getEncodeUid();
        assertEquals(expected, detail.getStringExtra("web_site"));

        // the page's links: the read statistics, and "read", which goes back to the inbox
        Activity page = open(WebViewActivity.class, detail);
        WebView web = page.findViewById(R.id.xui_web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "ldagent://notice_deatil?noticeId=9001");
        Intent count = nextStarted();
        assertEquals(SchoolCountActivity.class.getName(), count.getComponent().getClassName());
        assertEquals("9001", count.getStringExtra("noticeId"));
        client.shouldOverrideUrlLoading(web, "ldagent://notice_deatil?isReaded=1");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(0, shadowOf(page).getResultIntent().getIntExtra("CURRENT_INDEX", -1));
    }

    @Test
    public void pictureChosenInTheTimeAlbumIsPublishedWithItsCaptionAndListed() throws IOException {
        System.setProperty("cos.standin.dir", folder.newFolder("cos").getPath());
        File picture = folder.newFile("park.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // the album's publish button opens the picker; its answer opens the publish form
        Activity album = open(TimeAlbumActivity.class, new Intent());
        album.findViewById(R.id.img_start_publish).performClick();
        Intent picker = nextStarted();
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(picture.getPath()));
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent publishIntent = nextStarted();
        assertEquals(PublishTimeAlbumActivity.class.getName(), publishIntent.getComponent().getClassName());

        Activity publish = open(PublishTimeAlbumActivity.class, publishIntent);
        ((EditText) publish.findViewById(R.id.edt_input)).setText("公园野餐");
        publish.findViewById(R.id.txt_head_right).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<AlbumEndpoints.Album> held = AlbumEndpoints.held();
        assertEquals(1, held.size());
        assertEquals("3001", held.get(0).userPid);
        assertEquals("公园野餐", held.get(0).content);
        assertEquals(1, held.get(0).type);
        assertTrue(held.get(0).picUrl, held.get(0).picUrl.endsWith(".jpg"));
        assertTrue(publish.isFinishing());

        // back in the album, the new picture is listed with its caption
        shadowOf(album).receiveResult(publishIntent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = rowWithText((ViewGroup) album.findViewById(R.id.rcv_photos), "公园野餐");
        assertNotNull(row);

        // its page deletes it from the "more" menu, and the album drops it
        row.performClick();
        Intent detailIntent = nextStarted();
        assertEquals(0, detailIntent.getIntExtra("album_index", -1));
        FragmentActivity detail = (FragmentActivity) open(AlbumDetailActivity.class, detailIntent);
        detail.findViewById(R.id.txt_more).performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = detail.getSupportFragmentManager().findFragmentByTag("album_menu").getView().findViewById(R.id.lsv_menu);
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();
        assertTrue(AlbumEndpoints.held().isEmpty());
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(album).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(rowWithText((ViewGroup) album.findViewById(R.id.rcv_photos), "公园野餐"));
    }
}
