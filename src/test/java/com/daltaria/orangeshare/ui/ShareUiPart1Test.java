/*
 * Builds screens on top of the state SignedInApp leaves. Before each test, the stub backend has
 * started and the seeded teacher is signed in and synced. After each test, the Rx scheduler hooks
 * are cleared. One test builds each screen through open(), which drives the screen to resumed and
 * idles the main looper so stub answers arrive before the next screen is built. The other test
 * shows the publish popup on a bare activity and reads the shadow application's queue of started
 * intents to check which form each menu entry starts.
 */
package com.daltaria.orangeshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.daltaria.orangeshare.activities.PublishNoticeActivity;
import com.daltaria.orangeshare.activities.PublishStatusActivity;
import com.daltaria.orangeshare.ui.weribodialog.PopupMenuUtil;
import static org.junit.Assert.assertFalse;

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
import com.daltaria.orangeshare.ui.video.SimpleVideoPlayerActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.tencent.imsdk.TIMConversationType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * orangeshare.ui, part 1: album, camera, video, chat, contacts, notices, web pages. Each screen
 * opens with the extras its callers send.
 */
public class ShareUiPart1Test extends SignedInApp {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call passes only if creating, starting and resuming the screen, then idling the looper,
     * finishes without an exception. The screens share one signed-in app within this test, so
     * whatever an earlier screen left behind is still there for the later ones.
     */
    @Test
    public void screensOpenWithTheirCallersExtras() {
        assertNotNull(open(TimeAlbumActivity.class, new Intent()));
        // The album and contact extras are passed as JSON text rather than as parcels. A malformed
        // string here would surface as a failure during setup.
        assertNotNull(open(AlbumDetailActivity.class, new Intent()
                .putExtra("album", "{\"picId\":7,\"picUrl\":\"album/7.jpg\",\"content\":\"春游\",\"type\":1}")
                .putExtra("album_index", 0)));
        assertNotNull(open(PublishTimeAlbumActivity.class, new Intent().putExtra("image_path", "/sdcard/DCIM/a.jpg")));
        // The video, web and download addresses use example.com, so no real server is needed for
        // the extras to be well formed.
        assertNotNull(open(SimpleVideoPlayerActivity.class, new Intent()
                .putExtra("video_url", "https://www.example.com/v.mp4").putExtra("video_cover_url", "https://www.example.com/v.jpg")));
        assertNotNull(open(CameraLiveActivity.class, new Intent().putExtra("deviceId", "D1").putExtra("cameraId", "C1")
                .putExtra("channelNo", "1").putExtra("deviceType", "1").putExtra("isCommonCamera", true)));
        // TIMConversationType.C2C is an enum constant, so the Intent holds it as a Serializable
        // extra.
        assertNotNull(open(ChatActivity.class, new Intent().putExtra("identify", "P4001").putExtra("type", TIMConversationType.C2C)));
        assertNotNull(open(ContactListActivity.class, new Intent()));
        assertNotNull(open(ContactDetailActivity.class, new Intent()
                .putExtra("contact", "{\"userId\":\"P4001\",\"name\":\"刘女士\",\"role\":\"P\",\"mobile\":\"13900000001\"}")));
        // Ids such as noticeId 9001, targetId 6001 and statusId 6001 travel as strings, while
        // ReportInfoActivity's type travels as an int.
        assertNotNull(open(SchoolCountActivity.class, new Intent().putExtra("noticeId", "9001")));
        assertNotNull(open(SchoolNoticeReceivedActivity.class, new Intent()));
        assertNotNull(open(SchoolNoticeReleasedActivity.class, new Intent()));
        assertNotNull(open(SystemNoticeActivity.class, new Intent()));
        // show_header true with head_title set means the header row is built along with the page.
        assertNotNull(open(WebViewActivity.class, new Intent().putExtra("web_site", "https://www.example.com/")
                .putExtra("head_title", "attendance").putExtra("show_header", true)));
        // The official page takes its address under the same web_site key that WebViewActivity
        // uses.
        assertNotNull(open(OfficialNetworkActivity.class, new Intent().putExtra("web_site", "https://www.example.com/?isShare=false")));
        // needForceUpdate false opens the optional update screen. ForceVersionActivity, just
        // below, is opened with no extras at all.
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
        // A plain FragmentActivity serves as the host, and the anchor is added to its content
        // frame so that the view sits inside the activity's window when the popup is placed on it.
        Activity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View anchor = new View(main);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(anchor);

        // Each row pairs the resource name of a menu entry's view id with the class name its click
        // should start. The names become ids at run time through getIdentifier.
        String[][] entries = {
                {"txt_publish_notice", PublishNoticeActivity.class.getName()},
                {"txt_publish_picture", PublishStatusActivity.class.getName()},
                {"txt_publish_video", CameraActivity.class.getName()}};
        for (String[] entry : entries) {
            // The menu is shown again on every round because the previous click closed it, which
            // the assertFalse below confirms.
            PopupMenuUtil.getInstance()._show(main, anchor);
            // The shadow application keeps the most recently shown PopupWindow, and its content
            // view holds the menu entries.
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.findViewById(main.getResources().getIdentifier(entry[0], "id", main.getPackageName())).performClick();
            assertFalse(PopupMenuUtil.getInstance().isShowing());
            // nextStarted takes the oldest intent off the started queue, so each round reads the
            // intent its own click started. If the click started nothing, this is null and
            // getComponent throws.
            Intent intent = nextStarted();
            assertEquals(entry[1], intent.getComponent().getClassName());
            if (entry[1].equals(PublishStatusActivity.class.getName())) {
                // The default of 0 means a missing extra fails this check unless TYPE_PICTURE is
                // itself 0.
                assertEquals(PublishStatusActivity.TYPE_PICTURE, intent.getIntExtra(PublishStatusActivity.KEY_TYPE, 0));
            }
        }
    }
}
