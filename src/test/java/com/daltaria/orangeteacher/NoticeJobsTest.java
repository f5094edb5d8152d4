/*
 * Drives the teacher app under Robolectric from a logged-in main screen through the school notice
 * inbox and notice page, read statistics, publishing to classes or teachers, the notice draft,
 * deleting one's own notice, system notices and the time album. Tests reach each screen by tapping
 * through from main(), wait on labelled conditions with until, and then check both the views and
 * what the stub endpoints hold. A screen started for a result is completed by hand. answer pops
 * the caller's next started-for-result intent and feeds back the result the started screen set, so
 * each answer must pair with exactly one such start.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.core.data.DataRepository;
import com.belvotia.stubserver.NoticeEndpoints;
import com.belvotia.stubserver.AlbumEndpoints;
import com.daltaria.orangeshare.activities.PublishNoticeActivity;
import com.daltaria.orangeshare.ui.album.TimeAlbumActivity;
import com.daltaria.orangeshare.ui.album.publish.PublishTimeAlbumActivity;
import com.daltaria.orangeshare.ui.notice.school.read.SchoolCountActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.notice.school.released.SchoolNoticeReleasedActivity;
import com.daltaria.orangeshare.ui.notice.system.SystemNoticeActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeteacher.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** School notices, their page and statistics, publishing, system notices, the time album. */
@Config(qualifiers = "h1600dp")
public class NoticeJobsTest extends FromStart {

    /** The row of the list that shows this text, once the list shows it. */
    private static View row(Activity screen, int list, String text) throws InterruptedException {
        // The lambda may not assign a local variable, so the one-element array carries the found
        // row out of the wait condition. The same expression both stores the row and tests it for
        // non-null.
        View[] found = new View[1];
        until("a row " + text, () -> (found[0] = row((ViewGroup) screen.findViewById(list), text)) != null);
        return found[0];
    }

    /**
     * Only direct children are scanned, and each child's subtree is searched with
     * findViewsWithText, which matches the text case-insensitively as a substring. The first child
     * that holds a match is returned, or null if none does. The tests rely on that null to prove a
     * row is absent. A RecyclerView's children are only its attached rows, so this sees only rows
     * laid out on the tall h1600dp screen.
     */
    private static View row(ViewGroup rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> views = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            if (!views.isEmpty()) return rows.getChildAt(i);
        }
        return null;
    }

    /** The one picture on the device, as the media store lists it to the picker. */
    private static void devicePicture() throws IOException {
        // The picture is a 40 by 30 bitmap compressed as a JPEG at quality 90 into the app's cache
        // dir. Opening the stream truncates the file, so calling this again in one test overwrites
        // the same file rather than adding a second picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "park.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        mediaStoreHolds(file.getPath());
    }

    /** Taps the view that opens the picker, picks the device's picture and hands it back to the screen. */
    private static void pick(Activity screen, View picture) throws Exception {
        choose(screen, tap(picture));
    }

    /** Picks the device's picture in the open picker and hands it back to the screen. */
    private static void choose(Activity screen, Activity picker) {
        // Clicks the last entry of the picker list, passing its index as both position and id; the
        // device picture is expected to be there.
        ListView list = picker.findViewById(R.id.mis_list);
        int last = list.getCount() - 1;
        list.performItemClick(list.getChildAt(last), last, last);
        // The done button is clicked only when it shows, so this works in picker modes that return
        // on the item click alone and in those that need a confirm.
        if (picker.findViewById(R.id.mis_done).isShown()) click(picker.findViewById(R.id.mis_done));
        answer(screen, picker);
    }

    /** Hands the result of a screen started for one back to the screen that started it. */
    private static void answer(Activity screen, Activity started) {
        // getNextStartedActivityForResult removes the entry it returns. Calling answer twice for
        // one start, or with another start queued first, hands the result to the wrong request.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** The notice form opened from the inbox's send button. */
    private static Activity publishForm(MainActivity main) throws Exception {
        // Opens the inbox on a fresh tap from main and then taps its send button, so the returned
        // form sits on top of a new inbox.
        Activity form = tap(inbox(main), R.id.btn_send_notice);
        assertTrue(form instanceof PublishNoticeActivity);
        return form;
    }

    /** My published notices, opened from the inbox's header entry. */
    private static Activity mine() throws Exception {
        // Logs in through main() with its defaults, so this is always the default user's list of
        // published notices.
        Activity mine = tap(inbox(main()), R.id.txt_head_right);
        assertTrue(mine instanceof SchoolNoticeReleasedActivity);
        return mine;
    }

    /** My notice "借用教具" deleted from my published notices after the confirm. */
    private static void deleteMine(Activity mine) throws Exception {
        // "1/2" is the read count the list shows for this notice before it is deleted. The confirm
        // is the positive button of the newest MaterialDialog, so no other dialog may open between
        // the delete tap and this click.
        View notice = row(mine, R.id.rcv_compus_notices, "借用教具");
        assertEquals("1/2", text(notice, R.id.campus_read_my));
        click(notice.findViewById(R.id.campus_delete_my));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // the last one: the list shows its empty state
        until("deleted", () -> !notice.isShown() && mine.findViewById(R.id.xui_status_empty).isShown());
    }

    /** The time album, opened from the Mine tab's entry. */
    private static FragmentActivity album() throws Exception {
        // rl_5 selects the Mine tab. idle(0) lets the tab switch settle before view_time_photo is
        // looked up and tapped.
        MainActivity main = main();
        click(main.findViewById(R.id.rl_5));
        idle(0);
        Activity album = tap(main, R.id.view_time_photo);
        assertTrue(album instanceof TimeAlbumActivity);
        return (FragmentActivity) album;
    }

    /** The list of the menu fragment of this tag that the screen shows. */
    private static ListView menu(FragmentActivity screen, String tag) {
        // The menu fragment is added by tag, and idle(0) first runs pending work so that
        // findFragmentByTag can find it and its view exists.
        idle(0);
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lsv_menu);
    }

    /** The inbox opened from the home header's notice entry. */
    private static Activity inbox(MainActivity main) throws Exception {
        Activity inbox = tap(main, R.id.rl_right_menu);
        assertTrue(inbox instanceof SchoolNoticeReceivedActivity);
        return inbox;
    }

    @Test
    public void noticeEntryListsTheInboxNewestFirstWithItsUnreadFlags() throws Exception {
        MainActivity main = main();
        // The home badge must show before the inbox opens, since a later test checks it goes away
        // once the last unread notice is read.
        until("the home badge", () -> main.findViewById(R.id.tv_schoolnum).isShown());
        Activity inbox = inbox(main);
        View meeting = row(inbox, R.id.rcv_compus_notices, "教师例会");
        View outing = row(inbox, R.id.rcv_compus_notices, "春游通知");
        ViewGroup rows = (ViewGroup) meeting.getParent();
        // The two rows are children of the same list, so comparing their indexes checks that
        // "教师例会" is listed above "春游通知".
        assertTrue(rows.indexOfChild(meeting) < rows.indexOfChild(outing));
        assertEquals("张园长", text(meeting, R.id.campus_name));
        // campus_read shows on the unread notice and is GONE on the read one.
        assertTrue(meeting.findViewById(R.id.campus_read).isShown());
        assertEquals(View.GONE, outing.findViewById(R.id.campus_read).getVisibility());
        // a notice to other teachers is not in this inbox
        assertEquals(null, row(rows, "借用教具"));
    }

    @Test
    public void teacherWithoutClassesIsToldSoAtTheNoticeEntry() throws Exception {
        // This account has no classes, so tapping the notice entry shows the no_classes toast
        // instead of opening the inbox.
        MainActivity main = main("13800000004", "123456");
        click(main.findViewById(R.id.rl_right_menu));
        assertEquals(main.getString(R.string.no_classes), toast());
    }

    @Test
    public void noticePageReadLinkMarksItReadInTheListAndTheHomeBadge() throws Exception {
        MainActivity main = main();
        Activity inbox = inbox(main);
        Activity page = tap(row(inbox, R.id.rcv_compus_notices, "教师例会"));
        assertTrue(page instanceof WebViewActivity);
        DataRepository data = DataRepository.getInstance();
        // The expected page URL carries the school and notice ids, flags for a received unread
        // notice, and the session's access token and encoded uid from DataRepository.
        String url = "https://notice.example/h5_v2_1/notice_detail?schoolId=1001&noticeId=9002&selfPublish=false"
                + "&isShare=false&isRead=false&AccessToken=" + data.getAccessToken()
                + "&uid=" + data.getLocalUser().getEncodeUid();
        WebView web = page.findViewById(R.id.xui_web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the web server's page reads the notice with the reader's token, then the reader taps its read link
        try (InputStream answer = new URL(server().baseUrl() + "h5_v2_1/notice_detail?" + Uri.parse(url).getEncodedQuery()).openStream()) {
            assertTrue(new String(answer.readAllBytes(), "UTF-8").contains("\"code\":200"));
        }
        // The read link uses the app's own ldagent scheme, and isReaded=1 is the flag that makes
        // the page report the notice as read before the result is handed back.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://notice_deatil?isReaded=1");
        answer(inbox, page);
        until("the row read", () -> !row((ViewGroup) inbox.findViewById(R.id.rcv_compus_notices), "教师例会")
                .findViewById(R.id.campus_read).isShown());

        // back home, no unread notice is left
        backToTheFront(main);
        until("the badge gone", () -> !main.findViewById(R.id.tv_schoolnum).isShown());
    }

    @Test
    public void noticePageStatisticsLinkShowsWhoReadIt() throws Exception {
        Activity inbox = inbox(main());
        Activity page = tap(row(inbox, R.id.rcv_compus_notices, "教师例会"));
        WebView web = page.findViewById(R.id.xui_web_view);
        // A link to notice_deatil that carries a noticeId instead of isReaded opens the statistics
        // screen for that notice.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://notice_deatil?noticeId=9002");
        Activity count = open(nextScreen());
        assertTrue(count instanceof SchoolCountActivity);
        // The radio labels are campus_read and campus_unread formatted with 1, meaning one reader
        // and one non-reader of notice 9002. "王老师" must appear as a row of the detail list.
        until("the counts", () -> text(count.getWindow().getDecorView(), R.id.rb_read).equals(count.getString(R.string.campus_read, 1)));
        assertEquals(count.getString(R.string.campus_unread, 1), text(count.getWindow().getDecorView(), R.id.rb_unread));
        row(count, R.id.rcv_askfor_detail, "王老师");
    }

    @Test
    public void noticeWithAPictureIsSentToTheChosenClass() throws Exception {
        devicePicture();
        Activity form = publishForm(main());
        ((EditText) form.findViewById(R.id.edt_title)).setText("家长会");
        ((EditText) form.findViewById(R.id.edt_content)).setText("周六上午九点");
        // Taps the first picture slot in the form's picture list, which opens the picker, and the
        // device picture comes back into the form.
        pick(form, form.findViewById(R.id.rcv_pictures).findViewById(R.id.img_picture));
        Activity range = tap(form, R.id.view_class_range);
        // A row is selected by clicking its view_sync_devices area. The range screen's result then
        // sets the form's tv_class_range to the chosen class name.
        click(row(range, R.id.rcv_classes, "小一班").findViewById(R.id.view_sync_devices));
        click(range.findViewById(R.id.btn_submit));
        answer(form, range);
        assertEquals("小一班", text(form.findViewById(R.id.view_class_range), R.id.tv_class_range));

        // txt_head_right is the form's send button. A successful send finishes the form and shows
        // publish_notice_ok.
        click(form.findViewById(R.id.txt_head_right));
        until("sent", form::isFinishing);
        assertEquals(form.getString(R.string.publish_notice_ok), toast());
        String inbox = NoticeEndpoints.inbox("T3001");
        // The new notice must come first in T3001's inbox with id 9004, after the 9002 and 9003
        // notices the other tests use. Type 1 with the picture's .jpg URL and class 2001 marks a
        // send to a class. T3002's inbox must not get it.
        assertTrue(inbox, inbox.startsWith("[{\"noticeId\":\"9004\",\"senderID\":\"T3001\""));
        assertTrue(inbox, inbox.contains("\"title\":\"家长会\",\"content\":\"周六上午九点\",\"type\":1,\"picUrl\":[\""));
        assertTrue(inbox, inbox.contains(".jpg\"],\"classIds\":[\"2001\"]"));
        assertFalse(NoticeEndpoints.inbox("T3002").contains("家长会"));
    }

    @Test
    public void leaderSendsANoticeToAChosenTeacher() throws Exception {
        Activity form = publishForm(main("13800000003", "123456"));
        ((EditText) form.findViewById(R.id.edt_title)).setText("值班安排");
        ((EditText) form.findViewById(R.id.edt_content)).setText("下周由李老师值班");
        Activity range = tap(form, R.id.view_class_range);
        click(range.findViewById(R.id.btn_submit));
        // Submitting the range with nothing chosen is refused with the select_palace toast and the
        // range screen stays open.
        assertEquals(range.getString(R.string.select_palace), toast());
        // Select all acts on the class list that shows first; choosing a teacher then clears it
        click(range.findViewById(R.id.cbx_select_all));
        ViewGroup classes = range.findViewById(R.id.rcv_classes);
        for (String name : new String[] {"小一班", "中一班", "大一班"})
            until(name, () -> ((CompoundButton) row(classes, name).findViewById(R.id.cb_publish)).isChecked());
        // rb_teacher switches the list to teachers. Picking one teacher is what clears the class
        // selection made just before.
        click(range.findViewById(R.id.rb_teacher));
        click(row(range, R.id.rcv_teachers, "李老师").findViewById(R.id.view_sync_devices));
        click(range.findViewById(R.id.btn_submit));
        answer(form, range);
        click(form.findViewById(R.id.txt_head_right));
        until("sent", form::isFinishing);
        String inbox = NoticeEndpoints.inbox("T3002");
        assertTrue(inbox, inbox.startsWith("[{\"noticeId\":\"9004\",\"senderID\":\"D3003\""));
        // A send to a teacher is type 2, with empty picUrl and classIds and the chosen teacher in
        // teacherIds, compared with type 1 and classIds for a class. The sender is the leader's
        // D3003.
        assertTrue(inbox, inbox.contains("\"type\":2,\"picUrl\":[],\"classIds\":[],\"teacherIds\":[\"T3002\"]"));
    }

    @Test
    public void leaderWhoTurnsTheRangeFromATeacherToAClassSendsToTheClassAlone() throws Exception {
        Activity form = publishForm(main("13800000003", "123456"));
        ((EditText) form.findViewById(R.id.edt_title)).setText("消防演练");
        ((EditText) form.findViewById(R.id.edt_content)).setText("周五下午");
        Activity range = tap(form, R.id.view_class_range);
        click(range.findViewById(R.id.rb_teacher));
        click(row(range, R.id.rcv_teachers, "李老师").findViewById(R.id.view_sync_devices));
        click(range.findViewById(R.id.btn_submit));
        answer(form, range);
        // the range row takes one tap a second
        Thread.sleep(1100);
        Activity again = tap(form, R.id.view_class_range);
        // Switching the range back to classes and picking "小一班" must drop the earlier teacher
        // choice. T3001 receives a type 1 notice with classIds 2001 and an empty teacherIds.
        click(again.findViewById(R.id.rb_class));
        click(row(again, R.id.rcv_classes, "小一班").findViewById(R.id.view_sync_devices));
        click(again.findViewById(R.id.btn_submit));
        answer(form, again);
        click(form.findViewById(R.id.txt_head_right));
        until("sent", form::isFinishing);
        String inbox = NoticeEndpoints.inbox("T3001");
        assertTrue(inbox, inbox.contains("\"title\":\"消防演练\",\"content\":\"周五下午\",\"type\":1,\"picUrl\":[],\"classIds\":[\"2001\"],\"teacherIds\":[]"));
    }

    @Test
    public void noticeFormRefusesMissingFieldsAndKeepsTheDraft() throws Exception {
        Activity inbox = inbox(main());
        PublishNoticeActivity form = (PublishNoticeActivity) tap(inbox, R.id.btn_send_notice);
        click(form.findViewById(R.id.txt_head_right));
        // An empty title and content are refused with notice_input_tip. Once both are filled, the
        // missing range gives publish_notice_range, and nothing reaches the server.
        assertEquals(form.getString(R.string.notice_input_tip), toast());
        ((EditText) form.findViewById(R.id.edt_title)).setText("家长会");
        ((EditText) form.findViewById(R.id.edt_content)).setText("周六上午九点");
        // The pause keeps the two taps on the send button a second apart.
        Thread.sleep(1000);
        click(form.findViewById(R.id.txt_head_right));
        assertEquals(form.getString(R.string.publish_notice_range), toast());
        assertFalse(NoticeEndpoints.inbox("T3001").contains("家长会"));

        // back: keep the draft
        click(form.findViewById(R.id.img_head_left));
        idle(0);
        // Back opens the save prompt as the fragment tagged "fragment_noice_save", and its txt_ok
        // keeps the draft and finishes the form.
        click(form.getSupportFragmentManager().findFragmentByTag("fragment_noice_save").getView().findViewById(R.id.txt_ok));
        assertTrue(form.isFinishing());
        Activity again = tap(inbox, R.id.btn_send_notice);
        // The reopened form restores the saved title into the edit field in its recycler view's
        // header.
        assertEquals("家长会", text(again.findViewById(R.id.recycler_view_header), R.id.edt_title));
    }

    @Test
    public void myPublishedNoticeIsDeletedAfterTheConfirm() throws Exception {
        deleteMine(mine());
        // The delete must reach the server: T3002 no longer receives "借用教具" but still has "教师例会".
        assertFalse(NoticeEndpoints.inbox("T3002").contains("借用教具"));
        assertTrue(NoticeEndpoints.inbox("T3002").contains("教师例会"));
    }

    @Test
    public void statisticsOfANoticeDeletedMeanwhileSayItIsDeleted() throws Exception {
        Activity mine = mine();
        Activity page = tap(row(mine, R.id.rcv_compus_notices, "借用教具"));
        // My own notice opens with selfPublish=true and id 9003, unlike the received notice's
        // selfPublish=false.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.xui_web_view)).getLastLoadedUrl().contains("noticeId=9003&selfPublish=true"));
        deleteMine(mine);
        WebView web = page.findViewById(R.id.xui_web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://notice_deatil?noticeId=9003");
        Activity count = open(nextScreen());
        // The error view is null until the statistics screen has loaded and failed, so it is
        // checked before its text. That text must be notice_delete because 9003 was deleted after
        // the page opened.
        until("the error", () -> count.findViewById(R.id.xui_status_error) != null
                && count.getString(R.string.notice_delete).equals(text(count.getWindow().getDecorView(), R.id.xui_status_error)));
    }

    @Test
    public void systemNoticesFromTheMessagesTabOpenTheirPageOrLink() throws Exception {
        MainActivity main = main();
        // rl_4 selects the Messages tab, and idle(0) lets it settle before view_system_notice is
        // tapped.
        click(main.findViewById(R.id.rl_4));
        idle(0);
        Activity notices = tap(main, R.id.view_system_notice);
        assertTrue(notices instanceof SystemNoticeActivity);
        View page = row(notices, R.id.rcv_compus_notices, "新版本上线");
        View link = row(notices, R.id.rcv_compus_notices, "使用指南");
        ViewGroup rows = (ViewGroup) page.getParent();
        assertTrue(rows.indexOfChild(page) < rows.indexOfChild(link));

        DataRepository data = DataRepository.getInstance();
        // A system notice with its own page passes the screen a web_site extra built from its id,
        // the access token, role T and the encoded uid. A notice with a link loads that link as it
        // is.
        assertEquals("https://app.example/h5_v2_1/system_notice?noticeId=2&AccessToken=" + data.getAccessToken()
                + "&role=T&uid=" + data.getLocalUser().getEncodeUid(), tap(page).getIntent().getStringExtra("web_site"));
        Activity linked = tap(link);
        assertTrue(linked instanceof WebViewActivity);
        assertEquals("https://www.example.com/guide", shadowOf((WebView) linked.findViewById(R.id.xui_web_view)).getLastLoadedUrl());
    }

    @Test
    public void albumListsMyPhotosByDateAndTakesANewCover() throws Exception {
        devicePicture();
        FragmentActivity album = album();
        View sports = row(album, R.id.rcv_photos, "运动会");
        View outing = row(album, R.id.rcv_photos, "春游");
        ViewGroup rows = (ViewGroup) sports.getParent();
        assertTrue(rows.indexOfChild(sports) < rows.indexOfChild(outing));
        // Photos are listed newest first by date, "运动会" above "春游", and a photo that is not mine
        // ("画画") is not listed.
        assertEquals("2026-04-10", text(sports, R.id.txt_time));
        assertEquals(null, row(rows, "画画"));

        click(album.findViewById(R.id.img_head_background));
        ListView menu = menu(album, "picture_menu");
        // The first entry of the cover menu opens the picker, and choose returns the device
        // picture to the album, which uploads it as the new cover.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        choose(album, open(nextScreen()));
        // cover declares IOException, which the wait condition cannot throw, so it is rethrown as
        // an AssertionError that fails the test.
        until("the cover stored", () -> {
            try {
                return AlbumEndpoints.cover("T3001") != null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        // The stored cover must be the uploaded .jpg URL, and the cover itself is passed as the
        // message so a failure shows it.
        assertTrue(AlbumEndpoints.cover("T3001"), AlbumEndpoints.cover("T3001").endsWith(".jpg"));
    }

    @Test
    public void albumPublishesAPictureWithItsCaption() throws Exception {
        devicePicture();
        FragmentActivity album = album();
        until("the album listed", () -> album.findViewById(R.id.img_publish).isShown());
        // The publish button opens the picker, and the picked picture leads on to the publish
        // screen, which nextScreen then yields.
        pick(album, album.findViewById(R.id.img_publish));
        Activity publish = open(nextScreen());
        assertTrue(publish instanceof PublishTimeAlbumActivity);
        ((EditText) publish.findViewById(R.id.edt_input)).setText("公园野餐");
        click(publish.findViewById(R.id.txt_head_right));
        until("published", publish::isFinishing);
        List<AlbumEndpoints.Album> held = AlbumEndpoints.held();
        // The newest album entry the server holds is the last element of held().
        AlbumEndpoints.Album added = held.get(held.size() - 1);
        assertEquals("T3001", added.userPid);
        assertEquals("公园野餐", added.content);
        // The publish screen sends today's date in yyyy-MM-dd form as takeDate, so the expected
        // value is formatted from the current date the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), added.takeDate);
        assertTrue(added.picUrl, added.picUrl.endsWith(".jpg"));

        // back in the album, the new picture is listed first
        answer(album, publish);
        View picnic = row(album, R.id.rcv_photos, "公园野餐");
        View sports = row(album, R.id.rcv_photos, "运动会");
        assertTrue(((ViewGroup) picnic.getParent()).indexOfChild(picnic) < ((ViewGroup) sports.getParent()).indexOfChild(sports));
    }

    @Test
    public void albumPhotoIsSharedAndDeleted() throws Exception {
        FragmentActivity album = album();
        FragmentActivity detail = (FragmentActivity) tap(row(album, R.id.rcv_photos, "春游"));
        assertEquals("春游", text(detail.getWindow().getDecorView(), R.id.tv_content));
        // txt_share opens the share menu fragment tagged "share_menu", which idle(0) lets attach
        // before its items are clicked.
        click(detail.findViewById(R.id.txt_share));
        idle(0);
        // WeChat's SDK finds no WeChat on the device
        click(detail.getSupportFragmentManager().findFragmentByTag("share_menu").getView().findViewById(R.id.menu_wechat));
        // With no WeChat app installed, the WeChat item shows the wei_xin_pay_not_support toast
        // and shares nothing.
        assertEquals(detail.getString(R.string.wei_xin_pay_not_support), toast());
        // QQ's stand-in is not installed either; the photo missing from the image cache stops nothing
        Thread.sleep(600);
        click(detail.findViewById(R.id.txt_share));
        idle(0);
        click(detail.getSupportFragmentManager().findFragmentByTag("share_menu").getView().findViewById(R.id.menu_qq));
        // Sharing to QQ ends with the share_failed toast, not a crash, even though the photo is
        // not in the image cache.
        assertEquals(detail.getString(R.string.share_failed), toast());
        // saved to the pictures folder the download names
        click(detail.findViewById(R.id.txt_more));
        // The album menu's first item saves the photo. The toast text is save_picture_path_ok from
        // the UI library followed by the saved file's path.
        menu(detail, "album_menu").performItemClick(menu(detail, "album_menu").getChildAt(0), 0, 0);
        String saved = detail.getString(cn.alviro.xui.R.string.save_picture_path_ok);
        until("saved", () -> text(ShadowToast.getLatestToast().getView(), R.id.toast_text).startsWith(saved));
        // The path is cut from the toast after the prefix, and the file must be non-empty and sit
        // in a Pictures/Images folder.
        File file = new File(toast().substring(saved.length()));
        assertTrue(file.getParent().endsWith("Pictures/Images") && file.length() > 0);
        Thread.sleep(600);
        click(detail.findViewById(R.id.txt_more));
        ListView menu = menu(detail, "album_menu");
        // The second menu item deletes the photo. The detail screen finishes, and the server must
        // no longer hold any album entry with content "春游".
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        until("deleted", detail::isFinishing);
        for (AlbumEndpoints.Album held : AlbumEndpoints.held()) assertFalse(held.content.equals("春游"));
        // Handing the detail screen's result back makes the album reload, after which the deleted
        // photo's row must be gone.
        answer(album, detail);
        until("gone from the list", () -> row((ViewGroup) album.findViewById(R.id.rcv_photos), "春游") == null);
    }
}
