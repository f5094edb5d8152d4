/*
 * End-to-end tests drive the home tab and the Discover tab's status feed from the main screen: the
 * home header, banners and unread marks, the feed's order, refresh, paging and cache, publishing
 * photo and video statuses with the failed-upload outbox, sharing, likes and comments, the detail
 * screen, shielding, deleting, reporting and adverts in the feed. The tall screen qualifier lets
 * the lists lay out many rows at once. Helpers find shown views by text or id through the view
 * tree, scroll the feed until a row appears, drive the photo picker and the bottom menus, and hand
 * a finished screen's result back to the screen that started it. Backend state is set up or
 * checked with as(...) requests made under a given user's login.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvotia.stubserver.ReportEndpoints;
import com.belvotia.stubserver.SettingsEndpoints;
import com.belvotia.stubserver.StatusEndpoints;
import com.daltaria.orangeshare.activities.PersonalStatusActivity;
import com.daltaria.orangeshare.activities.PublishStatusActivity;
import com.daltaria.orangeshare.activities.PublishVideoActivity;
import com.daltaria.orangeshare.activities.status_detail.StatusDetailActivity;
import com.daltaria.orangeshare.ui.reportinfo.ReportInfoActivity;
import com.daltaria.orangeshare.ui.video.SimpleVideoPlayerActivity;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.fragment.KindergartenFragment;
import com.daltaria.orangeteacher.fragment.MineFragment;
import com.daltaria.orangeteacher.fragment.KinestheticIntelligenceFragmentTeacher;

import ledi.com.dependence.webview.AgentWebViewActivity;

import cn.alviro.xui.activity.ImageViewerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The home tab and the status feed, each job from its tap on the main screen. */
@Config(qualifiers = "w360dp-h1600dp")
public class FeedJobsTest extends FromStart {

    /** The first shown view under root whose text holds this text, or null. */
    private static View shown(View root, String text) {
        // Depth-first, children in index order; a TextView counts only when isShown() is true, so
        // text in hidden views is skipped. With an empty text every shown TextView matches, which
        // shownLabel relies on.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list (a feed: its list) that shows this text, scrolled to once it shows. */
    private static View row(View root, String text) throws Exception {
        // When root contains a view_rcv_status list that list is searched; otherwise root itself
        // must be the RecyclerView, or the cast fails.
        RecyclerView list = root.findViewById(R.id.view_rcv_status) != null ? root.findViewById(R.id.view_rcv_status) : (RecyclerView) root;
        // Each poll that finds nothing scrolls 600 px further down, or back to the top once the
        // end is reached, so a row anywhere in the list is passed over while the list may still be
        // filling.
        until("a row showing " + text, () -> {
            if (shown(list, text) != null) {
                return true;
            }
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, 600);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        View view = shown(list, text);
        // Climbs from the matching text view up to the list's direct child, which is the row
        // itself.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int position(RecyclerView list, String text) throws Exception {
        // The row's adapter position, or RecyclerView.NO_POSITION (-1) when the row is not bound
        // to an adapter item.
        return list.getChildAdapterPosition(row(list, text));
    }

    /** Hands the result the callee finished with back to the caller that started it with this intent. */
    private static void answer(Activity caller, Intent started, Activity callee) {
        // receiveResult delivers the callee's result code and data to the caller's
        // onActivityResult, matched by the intent that started the callee; idle(0) then lets the
        // caller's handling run.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle(0);
    }

    /** The publish popup of the main screen's middle tab, and the entry of this id tapped. */
    private static Activity publish(MainActivity main, int entry) throws Exception {
        // rl_3 opens a popup window on the main screen, and the entry of the given id is looked up
        // in the application's latest popup.
        click(main.findViewById(R.id.rl_3));
        idle(0);
        return tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    /** A photo from the picker stand-in's camera row: the picker opens from the caller's view, the camera app answers. */
    private static void pickAPhoto(Activity caller, View plus) throws Exception {
        // With no plus view the picker is taken as already started, for example by a menu entry,
        // and opened from the next started intent.
        Activity picker = plus == null ? open(nextScreen()) : tap(plus);
        ListView rows = picker.findViewById(R.id.mis_list);
        // The first row of mis_list is the camera row; tapping it must start an
        // ACTION_IMAGE_CAPTURE intent.
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Intent camera = nextScreen();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's answer carries a 40×30 bitmap in the "data" extra, the thumbnail form of a
        // capture result; the picker then finishes itself and its result goes to the caller.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertTrue(picker.isFinishing());
        answer(caller, picker.getIntent(), picker);
    }

    /** The first view of this id under root, shown. */
    private static View first(View root, int id) {
        // Unlike findViewById, views that are not shown are skipped, so among several views with
        // one id, such as the slots of a picture list, the first visible one wins.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The Discover tab's status feed, once the backend's first page shows. */
    private static View feed(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rl_2));
        View feed = fragment(main, KinestheticIntelligenceFragmentTeacher.class).getView();
        // Waiting for a known first-page status means the backend's first page has arrived before
        // any test step runs.
        row(feed, "小一班的孩子们在做早操");
        return feed;
    }

    /** Picks the entry with this label in the bottom menu shown under this tag. */
    private static void menu(FragmentActivity screen, String tag, String label) {
        idle(0);
        // Each bottom menu is a support DialogFragment under the given tag, and its entries are
        // the rows of the library's xui_list_view inside that dialog.
        ListView items = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().findViewById(cn.alviro.xui.R.id.xui_list_view);
        for (int i = 0; i < items.getCount(); i++) {
            // Labels come from each row's first shown TextView; a label that matches none of the
            // rows ends in the AssertionError below.
            if (label.equals(shownLabel(items, i))) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
                idle(0);
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    private static String shownLabel(ListView items, int i) {
        // getChildAt(i) indexes the attached children, which matches the adapter index only while
        // the list shows its first row at the top; a row that is not attached gives a null label
        // and never matches.
        View row = items.getChildAt(i);
        View text = row == null ? null : shown(row, "");
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static ViewPager pager(View root) {
        // Depth-first search for the first ViewPager, taking the first match in child order; null
        // when there is none.
        if (root instanceof ViewPager) {
            return (ViewPager) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The latest toast once it shows this text. */
    private static String toastShown(String text) throws Exception {
        // toast() may throw InterruptedException, which the condition lambda cannot throw, so it
        // is rethrown as an AssertionError.
        until("the toast " + text, () -> {
            try {
                return text.equals(toast());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        return text;
    }

    /** Confirms the question dialog shown under this tag. */
    private static void confirm(FragmentActivity screen, String tag) {
        idle(0);
        // txt_ok is the question dialog's confirming button; idle(0) before and after lets the
        // dialog be shown and its action run.
        click(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog()
                .findViewById(R.id.txt_ok));
        idle(0);
    }

    /** Types into the comment input that the last tap opened and sends it. */
    private static void comment(String text) {
        idle(0);
        // The input is taken as the latest dialog, so the tap that opens it must come just before
        // this call.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edt_comment_input)).setText(text);
        click(input.findViewById(R.id.btn_comment_commit));
        idle(0);
    }

    /** A finger dragging down the list from its top: pull to refresh. */
    private static void pull(View list) {
        // One drag down the list: DOWN at y 10, MOVE events every 50 px from 60 to 610 (12 moves),
        // then UP at 610 with event time 700 ms after the DOWN, 600 px of pull in all.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 610; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, 100, 610, 0));
    }

    @Test
    public void homeShowsTheClassTheGreetingTheBannersTheClassMenuAndTheBackendsUnreadCounts() throws Exception {
        // Before the start, user T13800000003 sends a notice to class 2001, so an unread notice
        // waits for the signed-in teacher.
        as("T13800000003", "POST", "v2_1/notice/send",
                "{\"schoolId\":\"1001\",\"title\":\"春游通知\",\"content\":\"周五春游\",\"type\":1,\"classIds\":[\"2001\"]}");
        MainActivity main = main();
        View home = fragment(main, KindergartenFragment.class).getView();
        assertEquals("小一班", text(home, R.id.txt_head_title));
        // The greeting's word depends on the time of day, so any of the four is accepted.
        assertTrue(text(home, R.id.tv_title), text(home, R.id.tv_title).matches("王老师，(早上|中午|下午|晚上)好"));
        // Index 2 of the compound drawables is the right-hand one, and it must be set.
        assertNotNull(((TextView) home.findViewById(R.id.tv_title)).getCompoundDrawables()[2]);

        // the school's banner and the one for every school; a tap opens the banner's link
        ViewPager banners = home.findViewById(R.id.view_pager);
        until("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
        banners.setCurrentItem(0);
        idle(0);
        // Of the pager's children, the one whose left edge equals the scroll offset is the page on
        // screen; only that banner is clicked.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                click(banners.getChildAt(i).findViewById(R.id.xui_img_view));
            }
        }
        Intent link = nextScreen();
        assertEquals(AgentWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://www.example.com/school/open-day", link.getStringExtra("web_url"));

        // a class teacher's menu, with the leave waiting in the class marked; the unread notice marked
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        // A class teacher's menu has 9 entries.
        assertEquals(9, menu.getAdapter().getItemCount());
        View leave = row(menu, main.getString(R.string.ask_leave));
        // Both the school count and the leave entry's mark come from later answers, so the wait
        // holds until both are shown; the recipes entry stays unmarked.
        until("the unread counts", () -> home.findViewById(R.id.tv_schoolnum).isShown() && leave.findViewById(R.id.tv_menu_notice).isShown());
        assertFalse(row(menu, main.getString(R.string.recipes)).findViewById(R.id.tv_menu_notice).isShown());
    }

    @Test
    public void aTeacherWithoutAClassGetsTheShortMenuAndNoNotices() throws Exception {
        // Signs in as a teacher who has no class.
        MainActivity main = main("13800000004", "123456");
        View home = fragment(main, KindergartenFragment.class).getView();
        RecyclerView menu = home.findViewById(R.id.rv_menu);
        until("the menu", () -> menu.getAdapter().getItemCount() == 2);
        click(home.findViewById(R.id.rl_right_menu));
        assertEquals(main.getString(R.string.no_classes), toast());
        // The right menu's tap gives the no_classes toast and starts nothing.
        assertNull(nextScreen());
    }

    @Test
    public void feedListsTheSchoolsStatusesNewestFirstRefreshesLoadsMoreAndShowsTheCacheFirst() throws Exception {
        MainActivity main = main();
        View feed = feed(main);
        RecyclerView list = feed.findViewById(R.id.view_rcv_status);
        // Newest first: the early-exercise status sits above "小明在家练习唱歌".
        assertTrue(position(list, "小一班的孩子们在做早操") < position(list, "小明在家练习唱歌"));
        // The eighth-week status lies on a later page, so it is not shown yet.
        assertNull(shown(list, "第8周的园所活动"));

        // another teacher posts; a pull brings it to the top
        as("T13800000002", "POST", "v2_1/status/send", "{\"schoolId\":\"1001\",\"textInfo\":\"新的一天\"}");
        // Back at the top, where a pull refreshes the list.
        list.scrollToPosition(0);
        idle(0);
        pull(list);
        assertTrue(position(list, "新的一天") < position(list, "小一班的孩子们在做早操"));

        // the end of the list loads the next page
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(3000);
        row(list, "第8周的园所活动");

        // the next start shows the cached page before the backend's: a status deleted meanwhile shows, then goes
        as("T13800000003", "DELETE", "v2_1/status/del/" + StatusEndpoints.sent().get(0).statusId, null);
        View cached;
        // Holding the server object's monitor keeps the backend from answering inside this block,
        // so only the cached page can fill the new feed, and the deleted status shows from it.
        synchronized (server()) {
            // the backend is slow to answer: it holds its lock
            MainActivity again = (MainActivity) open(new Intent(main, MainActivity.class));
            click(again.findViewById(R.id.rl_2));
            cached = fragment(again, KinestheticIntelligenceFragmentTeacher.class).getView();
            until("the cached feed", () -> shown(cached, "新的一天") != null);
        }
        // Once the lock is released the backend's page replaces the cache: the deleted status goes
        // and "早操" shows.
        until("the refreshed feed", () -> shown(cached, "新的一天") == null && shown(cached, "早操") != null);
    }

    @Test
    public void aStatusWithAPhotoAndATopicFoundByKeywordIsQueuedSentAndHeadsTheFeed() throws Exception {
        MainActivity main = main();
        Activity publish = publish(main, R.id.txt_publish_picture);
        assertTrue(publish instanceof PublishStatusActivity);
        click(publish.findViewById(R.id.txt_head_right));
        // Sending with neither text nor picture is refused with a toast.
        assertEquals(publish.getString(R.string.status_empty_txt_and_picture), toast());

        ((EditText) publish.findViewById(R.id.edt_input)).setText("我们去公园春游啦");
        // The first shown img_picture in the picture list is the add slot; once a photo is picked,
        // a delete icon shows on it.
        pickAPhoto(publish, first(publish.findViewById(R.id.rcv_pictures), R.id.img_picture));
        assertNotNull(first(publish.findViewById(R.id.rcv_pictures), R.id.img_delete));

        // the topic screen lists the backend's topics, searched by keyword
        Activity topics = tap(publish, R.id.view_ranking_container);
        // The topic screen first lists the backend's topics, "亲子阅读" among them.
        row(topics.findViewById(R.id.rcv_topic), "亲子阅读");
        ((EditText) topics.findViewById(R.id.edt_input)).setText("春");
        // Typing "春" narrows the list, and "亲子阅读" disappearing shows that the search has run.
        until("the search", () -> shown(topics.findViewById(R.id.rcv_topic), "亲子阅读") == null);
        // two topics match: the third hot slot is empty, and a tap on it does nothing
        click(topics.findViewById(R.id.tv3));
        assertFalse(topics.isFinishing());
        click(row(topics.findViewById(R.id.rcv_topic), "春游"));
        // The topic screen's result goes back to the publish form, whose topic line then names the
        // chosen topic.
        answer(publish, topics.getIntent(), topics);
        assertTrue(text(publish.getWindow().getDecorView(), R.id.tv_topic).contains("春游"));

        // the button takes one click each second of the real clock
        Thread.sleep(1100);
        click(publish.findViewById(R.id.txt_head_right));
        // Publishing moves to the background: the form closes at once with a toast, and the send
        // completes later with its own toast.
        assertEquals(publish.getString(R.string.publish_status_in_background), toast());
        assertTrue(publish.isFinishing());
        toastShown("动态发送成功");
        StatusEndpoints.Status sent = StatusEndpoints.sent().get(0);
        assertEquals("我们去公园春游啦", sent.textInfo);
        // The backend records the status with topic id "4" and one picture URL.
        assertEquals("4", sent.topicId);
        assertEquals(1, sent.picUrl.size());

        // the main screen turned to the feed; a pull shows the status first
        View feed = fragment(main, KinestheticIntelligenceFragmentTeacher.class).getView();
        RecyclerView list = feed.findViewById(R.id.view_rcv_status);
        // After publishing the main screen shows the feed, and a pull brings the new status above
        // the early one.
        pull(list);
        assertTrue(position(list, "我们去公园春游啦") < position(list, "小一班的孩子们在做早操"));
    }

    /** Publishes a status with a camera photo that is gone before its upload; answers where the photo was. */
    private static File publishWithALostPhoto(MainActivity main, String text) throws Exception {
        Activity publish = publish(main, R.id.txt_publish_picture);
        ((EditText) publish.findViewById(R.id.edt_input)).setText(text);
        pickAPhoto(publish, first(publish.findViewById(R.id.rcv_pictures), R.id.img_picture));
        File photo = null;
        // The captured photo is taken as the cache file named mis_photo_ whose name is greatest by
        // string comparison.
        for (File file : publish.getCacheDir().listFiles()) {
            if (file.getName().startsWith("mis_photo_") && (photo == null || file.getName().compareTo(photo.getName()) > 0)) {
                photo = file;
            }
        }
        // Renaming to ".away" leaves the photo missing when the upload runs; the caller can rename
        // it back to let a retry succeed.
        assertTrue(photo.renameTo(new File(photo.getPath() + ".away")));
        // 1100 ms of real time since the last tap, because the send button takes one click each
        // second.
        Thread.sleep(1100);
        click(publish.findViewById(R.id.txt_head_right));
        assertTrue(publish.isFinishing());
        return photo;
    }

    @Test
    public void statusesWhoseUploadFailsWaitInTheOutboxToBeDeletedOrSentAgain() throws Exception {
        MainActivity main = main();
        // Two statuses are published whose photos are both missing, so both uploads fail.
        File first = publishWithALostPhoto(main, "运动会");
        publishWithALostPhoto(main, "手工课");
        View feed = fragment(main, KinestheticIntelligenceFragmentTeacher.class).getView();
        // the header's outbox icon shows the failure
        until("the failure", () -> feed.findViewById(R.id.iv_fail).isShown() && feed.findViewById(R.id.img_right_icon).isShown());

        Activity outbox = tap(feed.findViewById(R.id.rl_head_right_menu));
        RecyclerView rows = outbox.findViewById(R.id.rcv_upload_status);
        // Each failed status is one row of the outbox.
        assertEquals(2, rows.getChildCount());
        assertTrue(rows.getChildAt(0).findViewById(R.id.img_failed).isShown());
        // A tap on the second row opens the "file_update" menu, whose deleteupdate entry removes
        // that status from the outbox.
        click(rows.getChildAt(1));
        menu((FragmentActivity) outbox, "file_update", outbox.getString(R.string.deleteupdate));
        until("one left", () -> rows.getChildCount() == 1);

        // Restoring the first photo lets the remaining status upload when txt_head_right sends
        // again.
        assertTrue(new File(first.getPath() + ".away").renameTo(first));
        click(outbox.findViewById(R.id.txt_head_right));
        toastShown("动态发送成功");
        until("the outbox closes", outbox::isFinishing);
        // Only one status reached the backend, and it is the first one, "运动会".
        assertEquals(1, StatusEndpoints.sent().size());
        assertEquals("运动会", StatusEndpoints.sent().get(0).textInfo);
    }

    @Test
    public void minesStatusPageListsOnesOwnStatusesAndStoresANewBackground() throws Exception {
        MainActivity main = main();
        click(main.findViewById(R.id.rl_5));
        FragmentActivity page = (FragmentActivity) tap(fragment(main, MineFragment.class).getView().findViewById(R.id.iv_dynamic));
        assertTrue(page instanceof PersonalStatusActivity);
        View list = page.findViewById(R.id.view_rcv_status);
        row(list, "小一班的孩子们在做早操");
        // The personal page lists only one's own statuses, so the parent's status is absent.
        assertNull(shown(list, "小明在家练习唱歌"));

        click(page.findViewById(R.id.img_head_icon_background));
        menu(page, "picture_menu", page.getString(R.string.change_my_background));
        // The picker is started by the menu entry, so pickAPhoto opens it from the next started
        // intent.
        pickAPhoto(page, null);
        until("the background", () -> {
            try {
                // Polls the user's base info until statusBgUrl points to an uploaded image path.
                return as("T13800000001", "GET", "v2_1/user/load/base-info", null).contains("\"statusBgUrl\":\"image/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The share menu a row's share button opens, once the backend says the status is not shielded. */
    private static View shareMenu(MainActivity main, View row) throws Exception {
        // 600 ms of real time since the previous tap, since the share button takes one click each
        // half second.
        Thread.sleep(600);
        click(row.findViewById(R.id.view_shareMenu));
        // The share menu shows only after the backend's check, so the wait polls the framework
        // fragment manager for "share_menu".
        until("the share menu", () -> main.getFragmentManager().findFragmentByTag("share_menu") != null);
        idle(0);
        return ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("share_menu")).getDialog().getWindow().getDecorView();
    }

    @Test
    public void aStatusIsSharedToWeChatQqOrAsItsLinkUnlessShielded() throws Exception {
        // Status 5102 is shielded on the backend before the app starts.
        as("T13800000003", "PUT", "v2_1/status/shield/1001/5102", null);
        MainActivity main = main();
        View list = feed(main).findViewById(R.id.view_rcv_status);
        View row = row(list, "今天我们画了春天的花");
        // WeChat is not on the device; the QQ stand-in answers that QQ is not
        click(shareMenu(main, row).findViewById(R.id.menu_wechat));
        // menu_wechat gives the not-supported toast because its app is absent from the device.
        assertEquals(main.getString(R.string.wei_xin_pay_not_support), toast());
        click(shareMenu(main, row).findViewById(R.id.menu_qq));
        toastShown(main.getString(R.string.share_failed));
        click(shareMenu(main, row).findViewById(R.id.menu_copy_link));
        toastShown(main.getString(R.string.copy_to_clipboard_succeed));
        String link = ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The copied link must carry statusId 5101 with school 1001, app type T and platform
        // android; the uid can be any non-empty value.
        assertTrue(link, link.matches("https://h5\\.share-portal\\.example/h5_v2_1/share_dynamic\\?uid=.+&schoolId=1001&statusId=5101&appType=T&platform=android"));

        // a shielded status is not shared
        Thread.sleep(600);
        click(row(list, "小明在家练习唱歌").findViewById(R.id.view_shareMenu));
        // A shielded status gives the has_screen_cant_do toast instead of a share menu.
        toastShown(main.getString(R.string.has_screen_cant_do));
    }

    @Test
    public void aVideoStatusPlaysInThePlayer() throws Exception {
        MainActivity main = main();
        View row = row(feed(main).findViewById(R.id.view_rcv_status), "舞蹈课");
        click(row.findViewById(R.id.view_video_cover));
        idle(0);
        // off Wi-Fi the user is asked first
        if (main.getSupportFragmentManager().findFragmentByTag("video_4g_confirm") != null) {
            confirm(main, "video_4g_confirm");
        }
        Activity player = open(nextScreen());
        assertTrue(player instanceof SimpleVideoPlayerActivity);
        // Both URLs are built from the cdn.base.url system property with the status's file paths.
        assertEquals(System.getProperty("cdn.base.url") + "status/dance.mp4", player.getIntent().getStringExtra("video_url"));
        assertEquals(System.getProperty("cdn.base.url") + "status/dance.jpg", player.getIntent().getStringExtra("video_cover_url"));
        assertTrue(player.findViewById(R.id.view_video).isShown());
        // saved from the CDN (the backend replacement) to the camera folder the download names
        click(player.findViewById(R.id.img_download));
        String saved = player.getString(cn.alviro.xui.R.string.save_video_path_ok);
        // The save toast uses a custom view with toast_text; its text begins with the
        // save_video_path_ok string and continues with the saved file's path.
        until("saved", () -> ShadowToast.getLatestToast().getView() != null
                && text(ShadowToast.getLatestToast().getView(), R.id.toast_text).startsWith(saved));
        // Cutting the prefix off leaves the path of the saved file.
        File file = new File(toast().substring(saved.length()));
        assertTrue(file.getPath().endsWith(".mp4") && file.getParentFile().getName().equals("Camera"));
        // The saved bytes must equal the packaged video's bytes.
        assertTrue(Arrays.equals(SettingsEndpoints.packageBytes("status/dance.mp4"), Files.readAllBytes(file.toPath())));
    }

    @Test
    public void aPickedVideoIsSentWithItsTextAsAVideoStatus() throws Exception {
        MainActivity main = main();
        // the popup's video entry opens CameraActivity, which Robolectric can't show (README): the publish form as it opens
        Activity publish = open(new Intent(main, PublishVideoActivity.class));
        click(publish.findViewById(R.id.txt_head_right));
        // Sending with no video is refused with a toast.
        assertEquals(publish.getString(R.string.status_empty_video), toast());

        File clip = new File(publish.getCacheDir(), "clip.mp4");
        // A small file is written, and its first frame is registered with the shadow retriever, so
        // the form can show a thumbnail.
        java.nio.file.Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // The clip is registered with duration 12000 ms, which the form shows as 00:12.
        mediaStoreHolds(clip.getPath(), "12000");
        Activity picker = tap(publish, R.id.iv_choose);
        ListView rows = picker.findViewById(R.id.mis_list);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        // The picker's first row is the clip, and its result is handed back to the form.
        answer(publish, picker.getIntent(), picker);
        assertEquals("00:12", text(publish.getWindow().getDecorView(), R.id.tv_video_length));

        ((EditText) publish.findViewById(R.id.edt_input)).setText("舞蹈排练");
        // 2100 ms of real time before the send tap.
        Thread.sleep(2100);
        click(publish.findViewById(R.id.txt_head_right));
        toastShown("动态发送成功");
        StatusEndpoints.Status sent = StatusEndpoints.sent().get(0);
        assertEquals("舞蹈排练", sent.textInfo);
        // The backend records a video URL ending in .mp4 and a cover.
        assertTrue(sent.videoUrl, sent.videoUrl.endsWith(".mp4"));
        assertNotNull(sent.videoCover);
    }

    @Test
    public void aFeedRowIsLikedCommentedAndRepliedTo() throws Exception {
        MainActivity main = main();
        View list = feed(main).findViewById(R.id.view_rcv_status);
        View row = row(list, "今天我们画了春天的花");
        click(row.findViewById(R.id.view_likeMenu));
        // The like count shows 1 once the backend has answered.
        until("the like", () -> "1".equals(text(row, R.id.txt_like_number)));

        // an empty comment is refused with its message
        click(row.findViewById(R.id.view_commentMenu));
        // A comment of one space is refused with the input_comment toast.
        comment(" ");
        assertEquals(main.getString(R.string.input_comment), toast());
        comment("真好看");
        until("the comment", () -> shown(row, "真好看") != null);
        // The count 2 is the parent's existing comment plus the new one.
        assertEquals("2", text(row, R.id.txt_comment_number));

        // a tap on a parent's comment answers that parent
        click(shown(row, "画得真好"));
        comment("谢谢");
        until("the reply", () -> shown(row, "谢谢") != null);
        // The backend keeps each comment as "<user>: <text>" in order; the reply is stored under
        // T3001.
        assertEquals(List.of("P4001: 画得真好", "T3001: 真好看", "T3001: 谢谢"), StatusEndpoints.comments("5101"));
        String detail = as("T13800000002", "GET", "v2_1/status/detail/5101", null);
        // Read as another teacher, the detail shows one like and a reply whose target user is
        // P4001.
        assertTrue(detail, detail.contains("\"likeCount\":1") && detail.contains("\"targetUserInfo\":{\"userPid\":\"P4001\""));
    }

    @Test
    public void aRowOpensTheDetailWithPicturesLikersAndComments() throws Exception {
        // A like by another teacher is set up before the start, so the likers list already holds
        // one name.
        as("T13800000003", "PUT", "v2_1/status/like/5101", null);
        MainActivity main = main();
        View row = row(feed(main), "今天我们画了春天的花");
        Activity detail = tap(shown(row, "今天我们画了春天的花"));
        assertTrue(detail instanceof StatusDetailActivity);
        until("the detail", () -> shown(detail.getWindow().getDecorView(), "画得真好") != null);
        assertNotNull(shown(detail.getWindow().getDecorView(), "今天我们画了春天的花"));

        // the second picture opens the viewer there
        RecyclerView pictures = detail.findViewById(R.id.rcv_picture);
        // The status holds two pictures.
        assertEquals(2, pictures.getAdapter().getItemCount());
        Activity viewer = tap(pictures.getChildAt(1));
        assertTrue(viewer instanceof ImageViewerActivity);
        // The viewer opens on index 1, the second picture that was tapped.
        assertEquals(1, pager(viewer.getWindow().getDecorView()).getCurrentItem());

        // its text held down is copied
        detail.findViewById(R.id.txt_status_content).performLongClick();
        idle(0);
        // The copy menu is a platform AlertDialog whose first list item is the copy string.
        ListView copyMenu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(detail.getString(R.string.copy), copyMenu.getItemAtPosition(0).toString());
        copyMenu.performItemClick(copyMenu.getChildAt(0), 0, copyMenu.getItemIdAtPosition(0));
        assertEquals(detail.getString(R.string.copy_succeed), toast());
        assertEquals("今天我们画了春天的花", ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // liked and commented there too
        click(detail.findViewById(R.id.iv_favor));
        click(detail.findViewById(R.id.btn_comment_input));
        comment("颜色真漂亮");
        until("the comment", () -> shown(detail.getWindow().getDecorView(), "颜色真漂亮") != null);
        // Only the parent's comment and the new one are stored for status 5101.
        assertEquals(List.of("P4001: 画得真好", "T3001: 颜色真漂亮"), StatusEndpoints.comments("5101"));
        // a tap on the parent's comment answers her
        click(shown(detail.getWindow().getDecorView(), "画得真好"));
        comment("谢谢夸奖");
        // comments() may throw IOException, which the condition lambda cannot throw, so it is
        // rethrown as an AssertionError.
        until("the reply", () -> {
            try {
                return StatusEndpoints.comments("5101").contains("T3001: 谢谢夸奖");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });

        // the likers, newest first
        Activity likers = tap(detail, R.id.rl_favor);
        // Newest first: "王老师" must come before "张园长".
        assertTrue(position(likers.findViewById(R.id.rcv_favor), "王老师") < position(likers.findViewById(R.id.rcv_favor), "张园长"));
    }

    @Test
    public void aParentsStatusIsShieldedAndShownAgainAndOnesOwnCommentAndStatusDeleted() throws Exception {
        // A comment on 5102 by T13800000001 is set up before the start, so the feed shows it under
        // the parent's status.
        as("T13800000001", "POST", "v2_1/status/comment", "{\"statusId\":\"5102\",\"content\":\"唱得好\"}");
        MainActivity main = main();
        View list = feed(main).findViewById(R.id.view_rcv_status);
        View parents = row(list, "小明在家练习唱歌");
        click(parents.findViewById(R.id.view_action));
        // The statue_title entry shields the status once the "shield" question is confirmed.
        menu(main, "status_action", main.getString(R.string.statue_title));
        confirm(main, "shield");
        until("the shield", () -> parents.findViewById(R.id.txt_screen).isShown());
        // The parent's own check reads "Y" while the status is shielded, and "N" after the shield
        // is cancelled.
        assertTrue(as("P13900000001", "GET", "v2_1/status/isSheild/5102", null).contains("\"data\":\"Y\""));
        // 600 ms of real time before the action button is tapped again.
        Thread.sleep(600);
        click(parents.findViewById(R.id.view_action));
        menu(main, "status_action", main.getString(R.string.statue_title_cancel));
        confirm(main, "cancel_shield");
        until("shown again", () -> !parents.findViewById(R.id.txt_screen).isShown());
        assertTrue(as("P13900000001", "GET", "v2_1/status/isSheild/5102", null).contains("\"data\":\"N\""));

        // one's own comment, held down, is deleted
        shown(parents, "唱得好").performLongClick();
        menu(main, "delete_comment", main.getString(R.string.delete));
        until("the comment's deletion", () -> shown(parents, "唱得好") == null);
        assertEquals(List.of(), StatusEndpoints.comments("5102"));

        View mine = row(list, "小一班的孩子们在做早操");
        click(mine.findViewById(R.id.view_action));
        menu(main, "status_action", main.getString(R.string.statue_delete));
        confirm(main, "fragment_delete");
        until("the deletion", () -> shown(list, "小一班的孩子们在做早操") == null);
        // After deletion, no status held by the backend has id 5103.
        for (StatusEndpoints.Status status : StatusEndpoints.held()) {
            assertFalse("5103".equals(status.statusId));
        }
    }

    @Test
    public void ownStatusIsDeletedFromItsDetail() throws Exception {
        MainActivity main = main();
        // Opens the detail of the teacher's own status by tapping its text.
        FragmentActivity detail = (FragmentActivity) tap(shown(row(feed(main), "小一班的孩子们在做早操"), "小一班的孩子们在做早操"));
        until("the detail", () -> text(detail.getWindow().getDecorView(), R.id.txt_status_content).equals("小一班的孩子们在做早操"));
        click(detail.findViewById(R.id.img_head_right));
        menu(detail, "statue_action_detail", detail.getString(R.string.statue_delete));
        confirm(detail, "fragment_delete");
        until("the deletion", detail::isFinishing);
        // The screen closes with the dynamic_delete_succeed toast.
        assertEquals(detail.getString(R.string.dynamic_delete_succeed), toast());
        // the waiting dialog goes with the request
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (StatusEndpoints.Status status : StatusEndpoints.held()) {
            assertFalse("5103".equals(status.statusId));
        }
    }

    @Test
    public void anotherTeachersStatusIsReportedFromItsMenuOnceAReasonIsChosen() throws Exception {
        MainActivity main = main();
        View row = row(feed(main).findViewById(R.id.view_rcv_status), "今天我们画了春天的花");
        click(row.findViewById(R.id.view_action));
        menu(main, "status_action", main.getString(R.string.statue_report));
        Activity report = open(nextScreen());
        assertTrue(report instanceof ReportInfoActivity);

        // Without a chosen reason the button gives the needreport toast and records nothing.
        click(report.findViewById(R.id.report_button));
        assertEquals(report.getString(R.string.needreport), toast());
        assertTrue(ReportEndpoints.made().isEmpty());
        // the button takes one click each half second of the real clock (ViewUtils.isThrottled)
        Thread.sleep(600);
        ListView reasons = report.findViewById(R.id.report_list);
        // Index 2 is the third reason; reportType counts from 1, so the report below is recorded
        // with 3.
        reasons.performItemClick(reasons.getChildAt(2), 2, reasons.getItemIdAtPosition(2));
        click(report.findViewById(R.id.report_button));
        assertEquals(report.getString(R.string.reportsuccess), toastShown(report.getString(R.string.reportsuccess)));
        ReportEndpoints.Report made = ReportEndpoints.made().get(0);
        assertEquals("T3001", made.reporter);
        assertEquals(1, made.type);
        // The report is recorded from T3001 with type 1 and status id 5101 as its target.
        assertEquals(5101, made.targetId);
        // the reason is the chosen row, counted from 1
        assertEquals(3, made.reportType);
    }

    @Test
    public void anAdvertInTheFeedOpensItsLinkInTheWebPage() throws Exception {
        MainActivity main = main();
        RecyclerView list = feed(main).findViewById(R.id.view_rcv_status);
        // The advert sits in the row right after the parent's status, one position further down.
        assertEquals(position(list, "小明在家练习唱歌") + 1, position(list, "亲子阅读营报名中"));
        Activity web = tap(row(list, "亲子阅读营报名中"));
        assertTrue(web instanceof AgentWebViewActivity);
        assertEquals("https://www.example.com/advert/reading-camp", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
