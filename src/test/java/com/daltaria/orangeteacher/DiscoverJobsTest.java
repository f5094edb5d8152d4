/*
 * End-to-end Robolectric tests drive the teacher app from its main screen through the Discover
 * page's course list, course pages, search, categories and ranking, the home menu's recipe and
 * website pages, and Mine's collection, comment and course entries. Each test checks what the
 * screens show and what the backend endpoints recorded afterwards. Shared helpers open the
 * Discover page, scroll a list one position at a time until a text appears, open a course and
 * complete its page load by hand, and pick rows from a course's popup menu. Most steps wait with
 * until(...) for answers that arrive later. Only the page-error test registers on the default
 * EventBus, and the @After method unregisters after every test.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.util.AppInfoUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.core.data.DataRepository;
import com.belvotia.stubserver.CourseEndpoints;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.belvotia.stubserver.RecipeEndpoints;
import com.belvotia.stubserver.ReportEndpoints;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.detail.KinestheticIntelligenceDetailActivity;
import com.daltaria.orangeshare.ui.kinestheticintelligenc.search.SearchCourseFragment;
import com.daltaria.orangeshare.ui.mycourse.CourseSettingActivity;
import com.daltaria.orangeshare.ui.rangking.RankingActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.AllClassifyActivity;
import com.daltaria.orangeshare.ui.usuallymaterial.SourseShowActivity;
import com.daltaria.orangeshare.widget.windowMenu.WindowMenuFragment;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.fragment.KindergartenFragment;
import com.daltaria.orangeteacher.fragment.KinestheticIntelligenceFragmentTeacher;

import ledi.com.dependence.webview.AgentWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Discover, courses and web pages, from the main screen. */
public class DiscoverJobsTest extends FromStart {

    /**
     * A fresh temporary folder for each test; the recipe test puts its storage directory and its
     * JPEG here, so no file is carried from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the screens' event handlers threw, as the bus reports it. */
    private final List<Throwable> handlerFailures = new ArrayList<>();

    /**
     * Receives every SubscriberExceptionEvent the default bus posts while this instance is
     * registered and keeps its throwable, so a test can assert afterwards that no screen's
     * subscriber threw.
     */
    @Subscribe
    public void onHandlerFailure(SubscriberExceptionEvent event) {
        handlerFailures.add(event.throwable);
    }

    @After
    public void stopListening() {
        // Runs after every test, including the ones that never registered, so the instance the
        // page-error test registered stops receiving bus events once that test ends.
        EventBus.getDefault().unregister(this);
    }

    /** The Discover tab's discover page, once its requests have answered. */
    private static View discover(MainActivity main) throws Exception {
        // The fragment's view is looked up only after the rl_2 tab is clicked, so that fragment
        // must be attached by then or getView() is null.
        click(main.findViewById(R.id.rl_2));
        View page = fragment(main, KinestheticIntelligenceFragmentTeacher.class).getView();
        // After tv_discover is clicked, the wait holds until the list's texts include "全部分类",
        // which shows only once the page's data has arrived; the page view is returned so callers
        // can search its lists.
        click(page.findViewById(R.id.tv_discover));
        until("the course list", () -> texts(page.findViewById(R.id.rcv_list)).contains("全部分类"));
        return page;
    }

    /** Scrolls the list until a row shows this text, as a user scrolls, and gives that row. */
    private static View scrollTo(View list, String text) {
        // A RecyclerView binds views only near its scroll position, so a row far down is never a
        // child until it has been scrolled to; the outer loop moves one adapter position at a time
        // for that reason.
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            // idle(0) runs after each scroll and before the children are read, so the rows laid
            // out for the new position are the ones searched.
            idle(0);
            for (int j = 0; j < rows.getChildCount(); j++) {
                // Every attached child is checked, not only the one at position i, so a matching
                // row above or below it is returned as soon as it is bound; with an empty adapter
                // the loop never runs and the error below lists the list's texts.
                if (texts(rows.getChildAt(j)).contains(text)) return rows.getChildAt(j);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    /** Opens a course from the Discover list on the course's page, once the page has loaded (the web engine's part). */
    private static Activity course(View discover, String title, String courseId) throws Exception {
        // scrollTo finds the row by its title and tap gives the screen the row starts; the
        // instanceof check fails the test at once if some other screen opened.
        Activity course = tap(scrollTo(discover.findViewById(R.id.rcv_list), title));
        assertTrue(course instanceof KinestheticIntelligenceDetailActivity);
        // The layout's webView is the com.tencent.smtt WebView wrapper; getView() gives the
        // platform WebView inside it, which is the view whose Robolectric shadow records loaded
        // URLs and holds the client.
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) course.findViewById(R.id.webView)).getView();
        // The screen loads its page some time after it starts, so the test first waits for any URL
        // and only then compares it with the address built for this course.
        until("the course page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(coursePage(courseId), shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView never finishes a page by itself, so onPageFinished is called by
        // hand with the loaded URL; the tests' later waits for recommended courses and comments
        // all come after this call.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idle(0);
        return course;
    }

    /** The address of a course's page, which its screen loads for the signed-in user. */
    private static String coursePage(String courseId) {
        // The token is read from DataRepository each call, so the address is right only for the
        // user signed in now; courseId is appended last, so course "7002" gives an address ending
        // in "&courseId=7002".
        return "https://courses.example/h5_v2_1/coursewareDetails?AccessToken=" + DataRepository.getInstance().getAccessToken()
                + "&courseId=" + courseId;
    }

    /**
     * Opens the course's menu and picks the row of this title; gives the screen it starts, if any. The menu
     * and its rows take taps half a second apart.
     */
    private static Activity menu(Activity course, int title) throws Exception {
        // 600 ms of real time is more than the half second the menu and its rows need between
        // taps; the first sleep covers the gap since the previous tap, the second the gap between
        // opening the menu and tapping a row.
        Thread.sleep(600);
        click(course.findViewById(R.id.img_head_right));
        // The course menu is a PopupWindow, not a dialog, so it is taken as the application's
        // latest popup; the children of its content view are the menu rows.
        ViewGroup rows = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Thread.sleep(600);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row is cast to TextView and matched on its exact text against the resource
            // string of the given id, so every row of this menu must be a plain text view.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(course.getString(title))) {
                click(rows.getChildAt(i));
                idle(0);
                // Some rows start a screen (report, setting) and others do not (collection, share,
                // delete); when nextStarted gives null the method returns null instead of opening
                // anything.
                Intent next = StartTest.nextStarted();
                return next == null ? null : open(next);
            }
        }
        throw new AssertionError("no menu row " + course.getString(title) + ": " + texts(rows));
    }

    /** Opens Mine's entry of this id. */
    private static Activity mine(MainActivity main, int entry) throws Exception {
        // rl_5 switches the main screen to the tab holding Mine's entries, and idle(0) lets that
        // switch run before the entry of the given id is tapped.
        click(main.findViewById(R.id.rl_5));
        idle(0);
        return tap(main, entry);
    }

    /** The course titles a list shows, top to bottom. */
    private static List<String> titles(View list) {
        List<String> titles = rows(list);
        // retainAll keeps only the six known course titles, in the order the rows showed them, and
        // drops every other text; a title shown twice stays twice, since retainAll removes only
        // values missing from the given list.
        titles.retainAll(Arrays.asList("跳绳入门", "绘本：小熊过河", "拍皮球", "手指画", "跳绳比赛", "儿歌：小星星"));
        return titles;
    }

    /** The home tab's menu. */
    private static View homeMenu(MainActivity main) {
        // Only called right after main(), when the home fragment is the one shown; its rv_menu
        // list holds the home menu's entries such as "Recipes" and "Website".
        return fragment(main, KindergartenFragment.class).getView().findViewById(R.id.rv_menu);
    }

    /** Every row's texts of a list, scrolling it from top to bottom. */
    private static List<String> rows(View list) {
        RecyclerView rows = (RecyclerView) list;
        List<String> texts = new ArrayList<>();
        // Unlike scrollTo, each position's own view is taken from the layout manager, so every
        // row's texts are added exactly once and in adapter order.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle(0);
            View row = rows.getLayoutManager().findViewByPosition(i);
            // A position whose view is still not laid out after the scroll gives null and adds
            // nothing, so a missing row shows up as a missing text rather than an exception.
            if (row != null) texts.addAll(texts(row));
        }
        return texts;
    }

    /** The teachers' names shown under a view. */
    private static List<String> names(View view) {
        List<String> names = texts(view);
        // Keeps only the four known teacher names, in their shown order, so comparing with an
        // ordered list checks the ranking order too.
        names.retainAll(Arrays.asList("王老师", "李老师", "张园长", "赵老师"));
        return names;
    }

    @Test
    public void discoverShowsBannersCategoriesRankingMaterialsAndCourses() throws Exception {
        View page = discover(main());
        // the first seven of the eight course types, then "all"; the best three of the ranking; the materials
        List<String> head = texts(page.findViewById(R.id.rcv_course_category));
        // The category strip holds exactly these eight entries in this order, so a ninth category
        // or a different order fails the equality.
        assertEquals(Arrays.asList("运动", "语言", "艺术", "科学", "社会", "健康", "数学", "全部分类"), head);
        // Compared as a list, so the three best of the ranking must appear in this exact order.
        assertEquals(Arrays.asList("赵老师", "王老师", "李老师"), names(page.findViewById(R.id.rcv_ranking)));
        assertEquals(Arrays.asList("跳绳", "球类"), texts(page.findViewById(R.id.rcv_material)));
        // the school's courses newest first; another teacher's "only me" course is not listed
        List<String> rows = rows(page.findViewById(R.id.rcv_list));
        // The shown texts are the failure message, so a missing title prints everything the list
        // showed.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("跳绳比赛", "拍皮球", "绘本：小熊过河", "跳绳入门")));
        // The index order stands for newest first: "跳绳比赛" must come before "跳绳入门".
        assertTrue(rows.indexOf("跳绳比赛") < rows.indexOf("跳绳入门"));
        assertFalse(rows.contains("手指画"));
        // Course 7004's publish range in the backend is 2, the same value the setting test expects
        // after the menu_mine choice is saved.
        assertEquals(2, CourseEndpoints.course("7004").publishRange);
    }

    @Test
    public void discoverBannerOpensItsLinkInTheWebPage() throws Exception {
        View page = discover(main());
        ViewPager banners = page.findViewById(R.id.view_pager);
        // The adapter holds two banners; the child at index 0 need not be the first page's view,
        // so either banner's link is accepted below.
        assertEquals(2, banners.getAdapter().getCount());
        Activity web = tap(banners.getChildAt(0).findViewById(R.id.xui_img_view));
        assertTrue(web instanceof AgentWebViewActivity);
        assertTrue(Arrays.asList("https://www.example.com/discover/reading", "https://www.example.com/discover/music")
                .contains(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()));
    }

    @Test
    public void minesHelpOpensTheHelpPageWithItsTitle() throws Exception {
        MainActivity main = main();
        // The same steps as mine(), written out here.
        click(main.findViewById(R.id.rl_5));
        idle(0);
        Activity web = tap(main, R.id.view_help);
        assertEquals("https://h5.example/h5_v2_1/zhenghe/settings.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // txt_web_title is searched from the decor view, the whole window, rather than from the
        // WebView.
        assertEquals(web.getString(R.string.help), text(web.getWindow().getDecorView(), R.id.txt_web_title));
    }

    @Test
    public void searchFindsCoursesByKeywordAndShowsTheEmptyNoticeWithoutAMatch() throws Exception {
        MainActivity main = main();
        // Search opens from the discover page's right header icon as a dialog fragment, so its
        // views are found through that fragment's Dialog and not through the activity.
        click(discover(main).findViewById(R.id.img_head_right));
        idle(0);
        Dialog search = fragment(main, SearchCourseFragment.class).getDialog();
        EditText input = search.findViewById(R.id.edt_input);
        // No button is pressed: the text change alone has to start the search, and the wait needs
        // both the empty notice shown and the result list hidden.
        input.setText("钢琴");
        until("the empty notice", () -> search.findViewById(R.id.view_empty_notice).isShown()
                && !search.findViewById(R.id.rcv_course).isShown());
        input.setText("跳绳");
        until("the matches", () -> search.findViewById(R.id.rcv_course).isShown());
        // rows() scrolls the whole result list, so matches below the fold are counted too.
        List<String> found = rows(search.findViewById(R.id.rcv_course));
        assertTrue(found.toString(), found.containsAll(Arrays.asList("跳绳比赛", "跳绳入门")));
        assertFalse(found.contains("拍皮球"));
        // The same course opened from search carries its id as the string extra "courseId"; "跳绳入门"
        // is course 7001, as in the course tests below.
        Activity course = tap(scrollTo(search.findViewById(R.id.rcv_course), "跳绳入门"));
        assertEquals("7001", course.getIntent().getStringExtra("courseId"));
    }

    @Test
    public void categoriesOpenAllThenASubCategorysTabWithItsCourses() throws Exception {
        View page = discover(main());
        // "全部分类" is the last entry of the category strip, so scrollTo is used in case it lies past
        // the visible part.
        Activity all = tap(scrollTo(page.findViewById(R.id.rcv_course_category), "全部分类"));
        assertTrue(all instanceof AllClassifyActivity);
        assertEquals(Arrays.asList("运动", "语言", "艺术", "科学", "社会", "健康", "数学", "游戏"), rows(all.findViewById(R.id.rcv_navigation)));
        // turned on its side, the screen comes back with its categories
        Activity turned = Robolectric.buildActivity(AllClassifyActivity.class, all.getIntent()).setup().recreate().get();
        idle(0);
        assertTrue(rows(turned.findViewById(R.id.rcv_twolevel)).contains("球类"));
        // The tap goes to the original screen's second-level list, not to the recreated one.
        Activity category = tap(scrollTo(all.findViewById(R.id.rcv_twolevel), "球类"));
        assertTrue(category instanceof SourseShowActivity);
        assertEquals(Arrays.asList("跳绳", "球类"), texts(category.findViewById(R.id.sliding_tabs)));
        ViewPager tabs = category.findViewById(R.id.viewpager);
        // The tapped sub-category "球类" is the second of the two tabs, so the pager must open on
        // index 1.
        assertEquals(1, tabs.getCurrentItem());
        View shown = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(1).getView();
        // The sub-category's list fills later, so the wait holds until "拍皮球" shows; the rope
        // course "跳绳入门" must not be among that page's texts.
        until("the sub-category's courses", () -> texts(shown.findViewById(R.id.rcv_classify_detail)).contains("拍皮球"));
        assertFalse(texts(shown).contains("跳绳入门"));
    }

    @Test
    public void courseShowsItsPageRecommendedCoursesAndCommentsAndTakesACommentAReplyAndAPraise() throws Exception {
        // Opens course 7002 and finishes its page load, after which the recommended list and the
        // comments are requested.
        Activity course = course(discover(main()), "绘本：小熊过河", "7002");
        // the other course of its type is recommended; the comment already made shows
        until("the recommended course", () -> texts(course.findViewById(R.id.rcv_list)).contains("儿歌：小星星"));
        until("the comments", () -> texts(course.findViewById(R.id.rcv_comment)).contains("孩子们很喜欢"));

        EditText input = course.findViewById(R.id.edt_comment_input);
        // Two spaces count as empty: the screen refuses them with a toast and sends nothing, so
        // the backend's list is unchanged for the index check below.
        input.setText("  ");
        click(course.findViewById(R.id.btn_comment_commit));
        assertEquals("评论不能为空", toast());
        // 600 ms of real time between the two taps on the same send button.
        Thread.sleep(600);
        input.setText("我们班也试试");
        click(course.findViewById(R.id.btn_comment_commit));
        until("the new comment", () -> texts(course.findViewById(R.id.rcv_comment)).contains("我们班也试试"));
        // Index 1 is the second stored comment on 7002, after the one already there, and it is
        // stored under the signed-in teacher's id T3001.
        assertEquals("T3001", CourseEndpoints.commentsOn("7002").get(1).userPid);

        // a reply to 李老师's comment
        click(scrollTo(course.findViewById(R.id.rcv_comment), "孩子们很喜欢").findViewById(R.id.tv_comment));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.edt_comment_input)).setText("谢谢分享");
        click(reply.findViewById(R.id.btn_comment_commit));
        // A reply is shown as "Reply" plus the replied author's name, a full-width colon and the
        // text.
        until("the reply", () -> texts(course.findViewById(R.id.rcv_comment)).contains("Reply李老师：谢谢分享"));
        CourseEndpoints.Comment sent = CourseEndpoints.commentsOn("7002").get(2);
        // The reply is the third stored comment, and it points at comment 9001, the one replied
        // to.
        assertEquals(Long.valueOf(9001), sent.targetCommentId);

        // a praise on it counts once more
        View row = scrollTo(course.findViewById(R.id.rcv_comment), "孩子们很喜欢");
        // Cleared so toast() reads only the toast this praise raises.
        ShadowToast.reset();
        click(row.findViewById(R.id.iv_ispraise));
        assertEquals(course.getString(R.string.favor_succeed), toast());
        // The count goes from 1 to 2: the comment already had D3003's praise, and T3001 is
        // appended after it.
        assertEquals("2", text(row, R.id.tv_praise_num));
        assertEquals(Arrays.asList("D3003", "T3001"), CourseEndpoints.commentsOn("7002").get(0).praisedBy);
    }

    /** A course page whose load failed shows the error; the retry loads it again and shows it. */
    @Test
    public void courseWhosePageFailedToLoadShowsOnRetry() throws Exception {
        // Registered before the course screen starts, so exceptions from handlers during both the
        // failed load and the retry are collected.
        EventBus.getDefault().register(this);
        Activity course = tap(scrollTo(discover(main()).findViewById(R.id.rcv_list), "绘本：小熊过河"));
        com.tencent.smtt.sdk.WebView x5 = course.findViewById(R.id.webView);
        WebView web = (WebView) x5.getView();
        String page = coursePage("7002");
        until("the course page", () -> page.equals(shadowOf(web).getLastLoadedUrl()));
        // The failure is delivered through the wrapper's own client with a main-frame request for
        // the page's address, so it is the page itself that failed and not a resource inside it.
        x5.getWebViewClient().onReceivedError(x5, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(page); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // onPageFinished follows the error, as a real failed load reports it.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // xui_status_error is the error view the screen shows; a tap on it asks for the page
        // again, and the wait checks the loaded address is the course page once more.
        click(course.findViewById(R.id.xui_status_error));
        until("the course page again", () -> page.equals(shadowOf(web).getLastLoadedUrl()));
        // The retried load is completed by hand, started and then finished, the order a real load
        // reports.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        until("the recommended course", () -> texts(course.findViewById(R.id.rcv_list)).contains("儿歌：小星星"));
        // After the successful retry the error view is no longer shown.
        assertFalse(course.findViewById(R.id.xui_status_error).isShown());
        // the page's read is told before the recommended courses come, and is handled
        assertEquals(List.of(), handlerFailures);
    }

    @Test
    public void anotherTeachersCourseIsCollectedSharedAndReportedFromItsMenu() throws Exception {
        // Course 7002 is another teacher's course; its menu offers collection, share and report.
        Activity course = course(discover(main()), "绘本：小熊过河", "7002");
        ShadowToast.reset();
        // The collection row starts no screen, so its effect is checked through the toast and
        // through T3001's collected list on the backend.
        menu(course, R.string.collection);
        assertEquals(course.getString(R.string.collect_ok), toast());
        assertTrue(CourseEndpoints.collectedBy("T3001").contains("7002"));

        // no WeChat app on the phone; QQ's stand-in answers it is not installed either
        menu(course, R.string.share);
        // The share menu is a framework DialogFragment tagged "share_course" on the activity's
        // non-support fragment manager, and it is added some time after the row's tap.
        until("the share menu", () -> course.getFragmentManager().findFragmentByTag("share_course") != null);
        Dialog share = ((DialogFragment) course.getFragmentManager().findFragmentByTag("share_course")).getDialog();
        ShadowToast.reset();
        click(share.findViewById(R.id.menu_wechat));
        // menu_wechat gives the not-supported toast because its app is absent from the device.
        assertEquals(course.getString(R.string.wei_xin_pay_not_support), toast());
        ShadowToast.reset();
        click(share.findViewById(R.id.menu_qq));
        // menu_qq's attempt fails and gives the share_failed toast.
        assertEquals(course.getString(R.string.share_failed), toast());

        // The report row starts the report screen, which menu() opens and returns.
        Activity report = menu(course, R.string.report);
        ListView reasons = report.findViewById(R.id.report_list);
        // performItemClick selects the first reason before the submit button is tapped.
        reasons.performItemClick(reasons.getChildAt(0), 0, reasons.getItemIdAtPosition(0));
        ShadowToast.reset();
        click(report.findViewById(R.id.report_button));
        assertEquals(report.getString(R.string.reportsuccess), toast());
        // The report is recorded with type 2 and the course id 7002 as a number.
        assertEquals(2, ReportEndpoints.made().get(0).type);
        assertEquals(7002, ReportEndpoints.made().get(0).targetId);
    }

    @Test
    public void minesCollectionsRemoveTheChosenOneAndOpenTheirCourse() throws Exception {
        Activity collections = mine(main(), R.id.iv_collection);
        View list = collections.findViewById(R.id.rcv_course);
        until("the collections", () -> texts(list).contains("跳绳比赛"));
        // T3001's collections, in list order.
        assertEquals(Arrays.asList("儿歌：小星星", "跳绳比赛"), titles(list));
        // A long press on the row opens WindowMenuFragment, whose first entry cancels the
        // collection.
        scrollTo(list, "跳绳比赛").performLongClick();
        idle(0);
        ListView choices = fragment((FragmentActivity) collections, WindowMenuFragment.class).getView().findViewById(R.id.lsv_menu);
        ShadowToast.reset();
        choices.performItemClick(choices.getChildAt(0), 0, choices.getItemIdAtPosition(0));
        assertEquals(collections.getString(R.string.cancel_collection_succeed), toast());
        assertEquals(Arrays.asList("儿歌：小星星"), titles(list));
        // Only 7006 is left in the backend's collections, matching the single row left on screen.
        assertEquals(Arrays.asList("7006"), CourseEndpoints.collectedBy("T3001"));
        Activity course = tap(scrollTo(list, "儿歌：小星星"));
        assertEquals("7006", course.getIntent().getStringExtra("courseId"));
    }

    @Test
    public void minesCommentsListTheCoursesCommentedOnAndOpenThem() throws Exception {
        Activity comments = mine(main(), R.id.iv_comment);
        View list = comments.findViewById(R.id.rcv_course);
        until("the commented courses", () -> texts(list).contains("跳绳比赛"));
        // Only one course carries the teacher's comments, so only one known title shows.
        assertEquals(Arrays.asList("跳绳比赛"), titles(list));
        Activity course = tap(scrollTo(list, "跳绳比赛"));
        // The row opens course 7005's page, with its id as the "courseId" extra.
        assertEquals("7005", course.getIntent().getStringExtra("courseId"));
    }

    @Test
    public void recipesEditLinkOpensTheDaysRecipeWhosePhotoAndTextAreStored() throws Exception {
        // The system property cos.standin.dir is set to a fresh folder before any upload, so files
        // written under that property land in this test's folder.
        System.setProperty("cos.standin.dir", folder.newFolder("cos").getPath());
        File picture = folder.newFile("lunch.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40×30 JPEG is written, so the picked file is a decodable image with a .jpg
            // name.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity page = tap(scrollTo(homeMenu(main()), "Recipes"));
        WebView web = page.findViewById(R.id.xui_web_view);
        // The expected address is built from the school id, the token, role T, the app's version
        // code and the OS type, in that order.
        String site = "https://h5.school-platform.example/h5_v2_1/parent_recipe?schoolId=1001&AccessToken="
                + DataRepository.getInstance().getAccessToken() + "&role=T&version=" + AppInfoUtils.getVersionCode() + "&osType=ANDROID";
        assertEquals(site, shadowOf(web).getLastLoadedUrl());

        // the page's edit link for a day's lunch
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://recipe_modify?itemType=D&date=2026-12-17");
        Intent edit = nextScreen();
        Activity recipes = open(edit);
        View list = recipes.findViewById(R.id.rcv_repice);
        until("the day's dish", () -> texts(list).contains("米饭"));
        // An empty dish name is refused with a toast before anything is saved.
        EditText dish = list.findViewById(R.id.et_recipe);
        dish.setText("");
        ShadowToast.reset();
        click(recipes.findViewById(R.id.txt_head_right));
        assertEquals("请输入菜名", toast());

        dish.setText("番茄炒蛋");
        // Tapping the first dish row starts the picture picker; the answer below returns a
        // "select_result" list holding the JPEG's path, as the picker returns its choice.
        click(((RecyclerView) list).getChildAt(0));
        Intent picker = StartTest.nextStarted();
        shadowOf(recipes).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        // 600 ms of real time since the previous tap on the save button.
        Thread.sleep(600);
        click(recipes.findViewById(R.id.txt_head_right));
        // The editor finishes once its save has gone through; by then the backend's first recipe
        // for school 1001 holds exactly the one dish with its .jpg image.
        until("the recipe saved", recipes::isFinishing);
        RecipeEndpoints.Recipe saved = RecipeEndpoints.recipesOf("1001").get(0);
        assertEquals(1, saved.items.size());
        assertEquals("番茄炒蛋", saved.items.get(0).item);
        assertTrue(saved.items.get(0).img, saved.items.get(0).img.endsWith(".jpg"));

        // back on the page, that day is shown again
        shadowOf(page).receiveResult(edit, Activity.RESULT_OK, shadowOf(recipes).getResultIntent());
        assertEquals(site + "&recipeDate=2026-12-17", shadowOf(web).getLastLoadedUrl());

        // edited again: a second dish is added, and the first keeps its stored photo
        String photo = saved.items.get(0).img;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ldagent://recipe_modify?itemType=D&date=2026-12-17");
        Activity again = open(nextScreen());
        RecyclerView dishes = again.findViewById(R.id.rcv_repice);
        until("the saved dish", () -> texts(dishes).contains("番茄炒蛋"));
        // tv_addrepices appends an empty dish row, taking the adapter count from 1 to 2.
        click(again.findViewById(R.id.tv_addrepices));
        idle(0);
        assertEquals(2, dishes.getAdapter().getItemCount());
        ((EditText) dishes.getLayoutManager().findViewByPosition(1).findViewById(R.id.et_recipe)).setText("青菜");
        click(again.findViewById(R.id.txt_head_right));
        until("the recipe saved again", again::isFinishing);
        RecipeEndpoints.Recipe resaved = RecipeEndpoints.recipesOf("1001").get(0);
        assertEquals(2, resaved.items.size());
        // The first dish was not given a new picture, so it keeps the image path the first save
        // stored.
        assertEquals(photo, resaved.items.get(0).img);
    }

    @Test
    public void websiteOpensTheSchoolsPageAndSharesItsLink() throws Exception {
        Activity site = tap(scrollTo(homeMenu(main()), "Website"));
        WebView web = site.findViewById(R.id.xui_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The site address carries the school id, role T, the version code, the OS type, the
        // user's encoded uid and isShare=false.
        assertEquals("https://h5.school-platform.example/h5_v2_1/tiny_website?schoolId=1001&role=T&version=" + AppInfoUtils.getVersionCode()
                + "&osType=ANDROID&uid=" + DataRepository.getInstance().getLocalUser().getEncodeUid() + "&isShare=false", url);
        assertEquals("阳光幼儿园", text(site.getWindow().getDecorView(), R.id.txt_head_title));

        // the page hands its share picture; the link shared is the page's own, marked as shared
        click(site.findViewById(R.id.txt_head_right));
        // The share button first evaluates returnShareImgUrl() in the page; the callback gets a
        // JSON-quoted string, the form evaluateJavascript gives for string values.
        assertEquals("javascript:returnShareImgUrl()", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"https://www.example.com/school/logo.png\"");
        idle(0);
        // The share menu is tagged "share_menu" on the framework fragment manager and appears
        // after the image URL has come back.
        Dialog share = ((DialogFragment) site.getFragmentManager().findFragmentByTag("share_menu")).getDialog();
        click(share.findViewById(R.id.menu_copy_link));
        ClipboardManager clipboard = (ClipboardManager) site.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the loaded address with isShare=false turned into isShare=true.
        assertEquals(url.replace("isShare=false", "isShare=true"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void ownCourseIsDeletedAfterTheConfirmAndLeavesTheList() throws Exception {
        View discover = discover(main());
        Activity course = course(discover, "跳绳入门", "7001");
        menu(course, R.string.delete);
        // The delete row shows a MaterialDialog; its content must be the delete_course string
        // before the positive button is pressed.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(course.getString(R.string.delete_course), confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        until("the course closes", course::isFinishing);
        assertTrue(CourseEndpoints.course("7001").deleted);
        // The discover list is read again until the deleted course no longer shows, and the
        // backend already marks 7001 deleted.
        until("the list without it", () -> !rows(discover.findViewById(R.id.rcv_list)).contains("跳绳入门"));
    }

    @Test
    public void ownCoursesSettingStoresWhoMaySeeIt() throws Exception {
        // Course 7001 is the signed-in teacher's own, so its menu offers setting, and that row
        // opens CourseSettingActivity.
        Activity setting = menu(course(discover(main()), "跳绳入门", "7001"), R.string.setting);
        assertTrue(setting instanceof CourseSettingActivity);
        click(setting.findViewById(R.id.tv_select));
        idle(0);
        ListView choices = fragment((FragmentActivity) setting, WindowMenuFragment.class).getView().findViewById(R.id.lsv_menu);
        // The second entry, index 1, is the one whose label the selector then shows as menu_mine.
        choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));
        assertEquals(setting.getString(R.string.menu_mine), text(setting.getWindow().getDecorView(), R.id.tv_select));
        click(setting.findViewById(R.id.txt_head_right));
        until("the setting closes", setting::isFinishing);
        // After saving, the backend stores range 2 for course 7001.
        assertEquals(2, CourseEndpoints.course("7001").publishRange);
    }

    @Test
    public void minesCoursesListOnesOwnAndCancelOneFromItsMenu() throws Exception {
        Activity courses = mine(main(), R.id.view_course);
        View list = courses.findViewById(R.id.rcv_course);
        until("my courses", () -> texts(list).contains("跳绳入门"));
        // Only the signed-in teacher's own course is listed.
        assertEquals(Arrays.asList("跳绳入门"), titles(list));
        scrollTo(list, "跳绳入门").performLongClick();
        idle(0);
        ListView choices = fragment((FragmentActivity) courses, WindowMenuFragment.class).getView().findViewById(R.id.lsv_menu);
        // The first long-press menu entry on one's own course deletes it: the list empties and the
        // backend marks 7001 deleted.
        choices.performItemClick(choices.getChildAt(0), 0, choices.getItemIdAtPosition(0));
        until("the list without it", () -> titles(list).isEmpty());
        assertTrue(CourseEndpoints.course("7001").deleted);
    }

    @Test
    public void ownCommentIsDeletedFromItsLongPressMenu() throws Exception {
        // Course 7005 holds the teacher's own comment "明天就用".
        Activity course = course(discover(main()), "跳绳比赛", "7005");
        View list = course.findViewById(R.id.rcv_comment);
        until("the comments", () -> texts(list).contains("明天就用"));
        scrollTo(list, "明天就用").findViewById(R.id.tv_comment).performLongClick();
        idle(0);
        // Here the long-press menu is the library's BottomPopupWindowMenuFragment with its own
        // list id, not the WindowMenuFragment used elsewhere.
        ListView choices = fragment((FragmentActivity) course, BottomPopupWindowMenuFragment.class).getView().findViewById(R.id.xui_list_view);
        choices.performItemClick(choices.getChildAt(0), 0, choices.getItemIdAtPosition(0));
        until("the list without it", () -> !texts(list).contains("明天就用"));
        // The backend holds no comments on 7005 once the only one is deleted.
        assertTrue(CourseEndpoints.commentsOn("7005").isEmpty());
    }

    @Test
    public void rankingEntryOpensTheRankingBestScoreFirst() throws Exception {
        View page = discover(main());
        Activity ranking = tap(page.findViewById(R.id.tv_ranking));
        assertTrue(ranking instanceof RankingActivity);
        until("the ranking", () -> texts(ranking.findViewById(R.id.rcv_ranking)).contains("王老师"));
        // the rows on screen: the best scores (120, 95) lead
        assertEquals(Arrays.asList("赵老师", "王老师"), names(ranking.findViewById(R.id.rcv_ranking)).subList(0, 2));
    }
}
