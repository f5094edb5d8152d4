/*
 * Drives the teacher app under Robolectric from a signed-in home screen into the leave, class
 * management, school management and web pages, and checks what the screens show and what the stub
 * backend holds afterwards. Each test signs in through main(), or with other credentials, and
 * opens a menu entry that menuItem finds by its title, not its position. List rows are read
 * through rows and row, which scroll each position into view and let the looper run so the
 * recycler binds it before its texts are read. Leave list pages are found by the tag the pager's
 * fragment adapter gives them, so positions 0, 1 and 2 are the pager's tabs. Backend effects are
 * checked through LeaveEndpoints.waitingFor, which lists an approver's waiting items.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import android.widget.NumberPicker;
import android.widget.PopupWindow;

import cn.alviro.xui.util.AppInfoUtils;

import com.belvotia.core.data.DataRepository;
import com.belvotia.stubserver.LeaveEndpoints;
import com.daltaria.orangeshare.ui.classmanage.ClassManagerActivity;
import com.daltaria.orangeshare.ui.classmanage.applydetail.KindergartenApplicationDetailActivity;
import com.daltaria.orangeshare.ui.classmanage.timecard.AttendanceCardManagerActivity;
import com.daltaria.orangeshare.ui.leave.askforleave.AskForLeaveTeacherActivity;
import com.daltaria.orangeshare.ui.leave.askforleavedetail.AskForLeaveDetailActivity;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListTeacherActivity;
import com.daltaria.orangeshare.ui.version.ForceVersionActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.activity.SchoolManagerActivity;
import com.daltaria.orangeteacher.adapter.HomeTeacherMenuAdapter;
import com.daltaria.orangeteacher.fragment.KindergartenFragment;
import com.daltaria.orangeteacher.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ledi.com.dependence.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * From the home menu of the seeded teacher (class 小一班) or leader: the attendance, card,
 * inspection and teaching plan pages, leave lists, details and requests, class and school management.
 */
public class LeaveJobsTest extends FromStart {

    @Test
    public void leaveListShowsTheClassAndTeacherLeaveByApproval() throws Exception {
        MainActivity main = main();
        // The class has leave waiting, so the menu entry's notice mark must show before the list
        // is opened.
        until("the waiting mark", () -> menuItem(main, R.string.ask_leave).findViewById(R.id.tv_menu_notice).isShown());
        Activity leaves = menu(main, R.string.ask_leave);
        assertTrue(leaves instanceof AskForLeaveListTeacherActivity);
        // Page 0 is the waiting tab; the returned texts cover every bound row, so containsAll
        // checks that the two children's and the teacher's leave wait while the fourth child's
        // does not.
        List<String> waiting = until(leaves, 0, "小明");
        assertTrue(waiting.toString(), waiting.containsAll(Arrays.asList("小明", "李老师", "小强")) && !waiting.contains("小刚"));
        ((ViewPager) leaves.findViewById(R.id.vp_leave)).setCurrentItem(1);
        // After the pager moves to page 1, the approved page shows its own entry and not the entry
        // that still waits.
        List<String> approved = until(leaves, 1, "小红");
        assertFalse(approved.contains("小明"));
    }

    @Test
    public void leaveApprovedFromItsDetailLeavesTheWaitingList() throws Exception {
        Activity leaves = menu(main(), R.string.ask_leave);
        until(leaves, 0, "小明");
        // Tapping the waiting row must open the leave's detail screen.
        Activity detail = tap(row(page(leaves, 0), "小明"));
        assertTrue(detail instanceof AskForLeaveDetailActivity);
        // The reason matching the seeded leave is the sign the detail has loaded from the backend.
        until("the detail", () -> text(detail.getWindow().getDecorView(), R.id.tv_reason).equals("发烧在家休息"));
        assertEquals("请假人：刘女士", text(detail.getWindow().getDecorView(), R.id.tv_applyname));
        click(detail.findViewById(R.id.tv_sure));
        // The approve button only raises a confirm dialog tagged fragment_sure_add; the approval
        // goes out from its OK button, and the detail then finishes.
        click(dialog(detail, "fragment_sure_add").findViewById(R.id.txt_ok));
        assertTrue(detail.isFinishing());
        // The backend is checked first: the approver T3001's waiting list must drop this reason.
        until("approved", () -> !waitingFor("T3001").contains("发烧在家休息"));
        ((XRecyclerView) list(page(leaves, 0))).refresh();
        until("the list follows", () -> !rows(page(leaves, 0)).contains("小明"));
    }

    @Test
    public void leaveRefusedNeedsAReasonAndShowsIt() throws Exception {
        Activity leaves = menu(main(), R.string.ask_leave);
        until(leaves, 0, "李老师");
        Activity detail = tap(row(page(leaves, 0), "李老师"));
        until("the detail", () -> detail.findViewById(R.id.tv_refuse).isShown());
        click(detail.findViewById(R.id.tv_refuse));
        View reason = dialog(detail, "fragment_delete");
        // Earlier toasts are cleared so toast() reports the one this click raises.
        ShadowToast.reset();
        // OK with an empty input is refused with a toast asking for a reason, and the dialog stays
        // open for the second try.
        click(reason.findViewById(R.id.txt_ok));
        assertEquals(detail.getString(R.string.input_refuse_reason), toast());
        ((EditText) reason.findViewById(R.id.edt_input)).setText("期末检查不能缺人");
        click(reason.findViewById(R.id.txt_ok));
        // After the refusal the detail shows the typed reason, and the approve and refuse bar
        // (rl_ask_sure) is hidden.
        until("refused", () -> text(detail.getWindow().getDecorView(), R.id.tv_refuse_reason).equals("期末检查不能缺人"));
        assertFalse(detail.findViewById(R.id.rl_ask_sure).isShown());
        assertFalse(waitingFor("T3001").contains("上午去医院复查"));
    }

    /** The leave mark: the user's own leave, once answered, marks the leave menu until the user's own list shows it. */
    @Test
    public void myAnsweredLeaveMarksTheLeaveMenuUntilMyListShowsIt() throws Exception {
        // the leader answers the class's waiting leave and the teacher's own
        as("T13800000003", "PUT", "v2_1/leave/Iknow", "{\"leaveId\":\"8003\",\"type\":1}");
        // Each request is sent under the leader's account; the second answers the teacher's own
        // leave, which is what raises the mark below.
        as("T13800000003", "PUT", "v2_1/leave/Iknow", "{\"leaveId\":\"8004\",\"type\":1}");
        // Signs in as the teacher whose own leave was answered.
        MainActivity main = main("13800000002", "123456");
        until("the answer's mark", () -> menuItem(main, R.string.ask_leave).findViewById(R.id.tv_menu_notice).isShown());
        Activity leaves = menu(main, R.string.ask_leave);
        ((ViewPager) leaves.findViewById(R.id.vp_leave)).setCurrentItem(2);
        until(leaves, 2, "李老师");
        // Coming back to the home screen must clear the mark, because the answer has now been seen
        // on page 2.
        backToTheFront(main);
        until("the mark gone", () -> !menuItem(main, R.string.ask_leave).findViewById(R.id.tv_menu_notice).isShown());
    }

    @Test
    public void teacherAsksForLeaveToAnApprover() throws Exception {
        Activity leaves = menu(main(), R.string.ask_leave);
        // The header's right button opens the leave request form.
        Activity form = tap(leaves, R.id.txt_head_right);
        assertTrue(form instanceof AskForLeaveTeacherActivity);
        // The form lists the approvers the teacher can send to.
        until("the approvers", () -> rows(form.getWindow().getDecorView()).containsAll(Arrays.asList("李老师", "张园长", "赵老师")));
        // The start is set to 9 o'clock and the end to 17 o'clock today, so the end comes after
        // the start.
        pickHour(form, R.id.rl_leave_date, 9);
        pickHour(form, R.id.rl_leave_days, 17);
        ((EditText) form.findViewById(R.id.et_input)).setText("带孩子去打疫苗");
        // Only the second leader is chosen as approver.
        click(row(form.getWindow().getDecorView(), "张园长"));
        ShadowToast.reset();
        click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.leave_success), toast());
        until("sent", () -> form.isFinishing());
        // The request reaches only the chosen approver: D3003's waiting list holds the reason and
        // T3004's does not.
        assertTrue(waitingFor("D3003").contains("带孩子去打疫苗") && !waitingFor("T3004").contains("带孩子去打疫苗"));
        ((ViewPager) leaves.findViewById(R.id.vp_leave)).setCurrentItem(2);
        // The user's own page lists the request, marked as not yet seen by the approver.
        assertTrue(until(leaves, 2, "王老师").contains("Not seen"));
    }

    @Test
    public void leaveFormRefusesAnEndBeforeItsStart() throws Exception {
        Activity form = tap(menu(main(), R.string.ask_leave), R.id.txt_head_right);
        // The start is picked at 10 and the end at 9 on the same day, so the end falls an hour
        // before the start.
        PopupWindow start = pickHour(form, R.id.rl_leave_date, 10);
        PopupWindow end = pickHour(form, R.id.rl_leave_days, 9);
        // Each row opens its own popup, so the end pick does not reuse the start picker.
        assertNotSame(start, end);
        // The start row shows the picked hour, which proves the first pick was applied.
        assertTrue(text(form.getWindow().getDecorView(), R.id.tv_leave_date).contains(" 10:"));
        ((EditText) form.findViewById(R.id.et_input)).setText("发烧在家休息");
        ShadowToast.reset();
        click(form.findViewById(R.id.btn_submit));
        assertEquals(form.getString(R.string.timeerror), toast());
        // D3003's waiting list keeps its four entries, so the refused form sent nothing.
        assertEquals(4, waitingFor("D3003").size());
    }

    @Test
    public void classManagementMarksAndListsTheWaitingApplications() throws Exception {
        MainActivity main = main();
        // The class has applications waiting, so the class management entry carries the notice
        // mark.
        until("the application mark", () -> menuItem(main, R.string.classes_manager).findViewById(R.id.tv_menu_notice).isShown());
        Activity classes = menu(main, R.string.classes_manager);
        assertTrue(classes instanceof ClassManagerActivity);
        // The screen's title is the class name.
        assertEquals("小一班", text(classes.getWindow().getDecorView(), R.id.txt_head_title));
        // The applications row shows its own dot as well.
        assertTrue(classes.findViewById(R.id.img_apply_dot).isShown());
        Activity records = tap(classes, R.id.rl_apply);
        assertTrue(records instanceof AttendanceCardManagerActivity);
        // The records list the class's waiting applicants, and the fourth child, not waiting,
        // stays out.
        until("the records", () -> rows(records.getWindow().getDecorView()).containsAll(Arrays.asList("小强", "小明", "李老师")));
        assertFalse(rows(records.getWindow().getDecorView()).contains("小刚"));
    }

    @Test
    public void applicationAcceptedLeavesTheWaitingRecords() throws Exception {
        Activity detail = application();
        until("the application", () -> text(detail.getWindow().getDecorView(), R.id.tv_child_name).equals("小强"));
        assertEquals("陈先生 爸爸 13900000002", text(detail.getWindow().getDecorView(), R.id.tv_parent_info));
        assertEquals("男", text(detail.getWindow().getDecorView(), R.id.tv_gender));
        // Accepting only raises the confirm dialog; its OK button sends the acceptance.
        click(detail.findViewById(R.id.tb_receive));
        click(dialog(detail, "fragment_sure_add").findViewById(R.id.txt_ok));
        // Once accepted, the accept and refuse bar (rl_operator) hides.
        until("accepted", () -> !detail.findViewById(R.id.rl_operator).isShown());
        // The application no longer waits for the class teacher T3001.
        assertFalse(waitingFor("T3001").contains("申请加入小一班"));
    }

    @Test
    public void applicationRefusedNeedsAReason() throws Exception {
        Activity detail = application();
        until("the application", () -> detail.findViewById(R.id.tb_refuse).isShown());
        click(detail.findViewById(R.id.tb_refuse));
        View reason = dialog(detail, "fragment_delete");
        ShadowToast.reset();
        click(reason.findViewById(R.id.txt_ok));
        // As with leave, an empty reason is refused with a toast and the dialog stays open.
        assertEquals(detail.getString(R.string.input_refuse_reason), toast());
        ((EditText) reason.findViewById(R.id.edt_input)).setText("班级已满");
        click(reason.findViewById(R.id.txt_ok));
        until("refused", () -> detail.findViewById(R.id.tv_refuse_reason).isShown());
        assertEquals("班级已满", text(detail.getWindow().getDecorView(), R.id.tv_refuse_reason));
        // A refused application also leaves T3001's waiting list.
        assertFalse(waitingFor("T3001").contains("申请加入小一班"));
    }

    /** The waiting application of 小一班, opened from class management's records. */
    private static Activity application() throws Exception {
        // Opens the records from class management and taps the one waiting child's row.
        Activity records = tap(menu(main(), R.string.classes_manager), R.id.rl_apply);
        until("the records", () -> rows(records.getWindow().getDecorView()).contains("小强"));
        Activity detail = tap(row(records.getWindow().getDecorView(), "小强"));
        assertTrue(detail instanceof KindergartenApplicationDetailActivity);
        return detail;
    }

    @Test
    public void attendancePageOfTheClassOpensLeaveDetailsAndGoesHome() throws Exception {
        Activity web = menu(main(), R.string.attendance);
        // The whole address is compared, so the token, the app's version code, the school and
        // class ids and the order of every parameter must all match.
        assertEquals("https://h5.school-platform.example/h5_v2_1/teacher_attend?AccessToken=" + token() + "&schoolId=1001&userType=T&version="
                + AppInfoUtils.getVersionCode() + "&osType=ANDROID&role=T&classId=2001", webPage(web, R.string.attendance));
        ((WebViewActivity.LeaveDetailTask) shadowOf(webView(web)).getJavascriptInterface("android")).jumptodetail("8001");
        Activity detail = open(nextScreen());
        assertTrue(detail instanceof AskForLeaveDetailActivity);
        until("the detail", () -> text(detail.getWindow().getDecorView(), R.id.tv_reason).equals("发烧在家休息"));

        // a load that fails shows the error; the retry loads the page and shows it
        String url = web.getIntent().getStringExtra(WebViewActivity.WEB_SITE);
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();
        // A failed load followed by its page-finished callback must show the error view; clicking
        // that view retries, and a fresh start and finish must hide it again.
        client.onReceivedError(webView(web), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(webView(web), url);
        click(web.findViewById(R.id.xui_status_error));
        client.onPageStarted(webView(web), url, null);
        client.onPageFinished(webView(web), url);
        assertFalse(web.findViewById(R.id.xui_status_error).isShown());
        // Lets the looper run what the retry posted before the next step.
        idle(0);
        // the page asks for the forced update on the script bridge's thread
        AtomicReference<Throwable> bridgeFailure = new AtomicReference<>();
        // The call runs on a thread of its own, as script bridge calls arrive off the main thread;
        // any exception is kept in bridgeFailure so a crash there fails the test instead of being
        // lost.
        Thread bridge = new Thread(() -> {
            try {
                ((WebViewActivity.LeaveDetailTask) shadowOf(webView(web)).getJavascriptInterface("android")).callBackVersion();
            } catch (Throwable failure) {
                bridgeFailure.set(failure);
            }
        });
        bridge.start();
        bridge.join();
        assertEquals(null, bridgeFailure.get());
        // Runs the main-thread work the bridge call posted.
        idle(0);
        // After the forced-update call the screen shows its error view and starts
        // ForceVersionActivity.
        assertTrue(web.findViewById(R.id.xui_status_error).isShown());
        assertEquals(ForceVersionActivity.class.getName(), nextScreen().getComponent().getClassName());

        link(web, "tel://13800000003");
        assertEquals("tel:13800000003", nextScreen().getData().toString());
        // The backToHome scheme finishes the web screen.
        link(web, "backToHome://toledijiaoyu");
        assertTrue(web.isFinishing());
    }

    @Test
    public void attendanceCardPageFromMine() throws Exception {
        MainActivity main = main();
        // rl_5 is the Mine tab; the idle lets its fragment show before it is looked up.
        click(main.findViewById(R.id.rl_5));
        idle(0);
        Activity web = tap(fragment(main, MineFragment.class).getView().findViewById(R.id.view_attendance));
        // The card page lives on a different host from the attendance page and carries no class id
        // or user type.
        assertEquals("https://h5.example/h5_v2_1/zhenghe/bindcard-index.html?AccessToken=" + token() + "&schoolId=1001&version="
                + AppInfoUtils.getVersionCode() + "&osType=ANDROID&role=T", webPage(web, R.string.attendance_card));
    }

    @Test
    public void attendanceCardNeedsAClass() throws Exception {
        // This account has no class, so the card entry shows a toast instead of opening a page.
        MainActivity main = main("13800000004", "123456");
        click(main.findViewById(R.id.rl_5));
        idle(0);
        ShadowToast.reset();
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.view_attendance));
        assertEquals(main.getString(R.string.no_classes), toast());
    }

    @Test
    public void kindergartenManagementOpensTheSchoolsCardPage() throws Exception {
        MainActivity main = main("13800000003", "123456");
        Activity school = menu(main, R.string.kindergarten_manager);
        assertTrue(school instanceof SchoolManagerActivity);
        // The all_time_card row starts no screen here: nothing is queued after the looper runs.
        click(school.findViewById(R.id.all_time_card));
        idle(0);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Thread.sleep(600); // the rows are throttled (half a second of the real clock)
        Activity web = tap(school, R.id.all_apply);
        // The leader's card page is on another host again and carries role D.
        assertEquals("https://ec.school-portal.example/h5_v2_1/zhenghe/bindcard-index.html?AccessToken=" + token() + "&schoolId=1001&version="
                + AppInfoUtils.getVersionCode() + "&osType=ANDROID&role=D", webPage(web, R.string.attendance_card));
    }

    @Test
    public void inspectionPageGoesBackThroughItsPages() throws Exception {
        Activity web = menu(main(), R.string.check);
        String inspect = webPage(web, R.string.check);
        assertEquals("https://h5.school-platform.example/h5_v2_1/teacher_inspect?AccessToken=" + token() + "&role=T&version="
                + AppInfoUtils.getVersionCode() + "&osType=ANDROID&classId=2001&schoolId=1001", inspect);
        // A link inside the page is loaded in the same web view rather than handed to another
        // screen.
        String detail = "https://h5.school-platform.example/h5_v2_1/inspect_detail?id=1";
        link(web, detail);
        assertEquals(detail, shadowOf(webView(web)).getLastLoadedUrl());
        // the web engine keeps the pages it showed
        shadowOf(webView(web)).pushEntryToHistory(inspect);
        shadowOf(webView(web)).pushEntryToHistory(detail);
        click(web.findViewById(R.id.img_head_left));
        assertFalse(web.isFinishing());
        click(web.findViewById(R.id.img_head_left));
        assertTrue(web.isFinishing());
    }

    @Test
    public void teachingPlanPageOfTheClass() throws Exception {
        Activity web = menu(main(), R.string.kindergarten_timetables);
        // Title 0 skips webPage's title check, because the title is checked next against fixed
        // text instead of a string resource.
        assertEquals("https://h5.school-platform.example/h5_v2_1/course_list?version=" + AppInfoUtils.getVersionCode()
                + "&osType=ANDROID&role=T&schoolId=1001&AccessToken=" + token() + "&classId=2001", webPage(web, 0));
        assertEquals("教学计划", text(web.getWindow().getDecorView(), R.id.txt_head_title));
    }

    /** Picks today at this hour in the date popup of the row. */
    private static PopupWindow pickHour(Activity form, int rowId, int hour) throws InterruptedException {
        Thread.sleep(600); // the form's rows are throttled (half a second of the real clock)
        click(form.findViewById(rowId));
        // The latest popup is the one the row click just opened; only its hour is changed, so the
        // date stays today.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((NumberPicker) picker.getContentView().findViewById(R.id.hour)).setValue(hour);
        click(picker.getContentView().findViewById(R.id.img_confirm));
        // The picker is returned so callers can tell popups apart.
        return picker;
    }

    /** The signed-in user's token, which the backend issued. */
    private static String token() {
        String token = DataRepository.getInstance().getAccessToken();
        // A length over 8 shows a token was issued before it is built into expected addresses.
        assertTrue(token.length() > 8);
        return token;
    }

    /** The web screen's page address, loaded in its web view, under this title (0: any). */
    private static String webPage(Activity web, int title) {
        assertTrue(web instanceof WebViewActivity);
        // Title 0 leaves the title unchecked.
        if (title != 0) assertEquals(web.getString(title), text(web.getWindow().getDecorView(), R.id.txt_head_title));
        String url = web.getIntent().getStringExtra(WebViewActivity.WEB_SITE);
        // The address passed in the intent must be the one the web view loaded last.
        assertEquals(url, shadowOf(webView(web)).getLastLoadedUrl());
        return url;
    }

    private static WebView webView(Activity web) {
        return web.findViewById(R.id.xui_web_view);
    }

    /** The web page follows a link, as the web view hands it to the screen. */
    private static void link(Activity web, String url) {
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), url);
        // Runs whatever handling the override posted to the looper.
        idle(0);
    }

    private static List<String> waitingFor(String userPid) {
        try {
            return LeaveEndpoints.waitingFor(userPid);
        } catch (Exception e) {
            // The checked exception becomes an AssertionError so callers, condition lambdas among
            // them, need not declare it.
            throw new AssertionError(e);
        }
    }

    /** Taps the home menu's entry of this title and opens the screen it starts. */
    private static Activity menu(MainActivity main, int title) throws Exception {
        return tap(menuItem(main, title));
    }

    /** The home menu's entry of this title, scrolled into view. */
    private static View menuItem(MainActivity main, int title) {
        RecyclerView menu = fragment(main, KindergartenFragment.class).getView().findViewById(R.id.rv_menu);
        // The entry is found by its title text rather than a fixed position.
        List<?> items = ((HomeTeacherMenuAdapter) menu.getAdapter()).getDataSource();
        for (int i = 0; i < items.size(); i++) {
            if (main.getString(title).equals(((HomeTeacherMenuAdapter.MenuItem2) items.get(i)).title)) {
                // Scrolling and then idling lays the row out; findViewHolderForAdapterPosition
                // gives no holder for a position that is not laid out.
                menu.scrollToPosition(i);
                idle(0);
                return menu.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no menu entry " + main.getString(title));
    }

    /** The view of a leave list page. */
    private static View page(Activity leaves, int position) {
        // FragmentPagerAdapter tags each page's fragment as android:switcher:<pager
        // id>:<position>, which is how page 0, 1 or 2 is reached.
        return ((FragmentActivity) leaves).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_leave + ":" + position).getView();
    }

    /** The texts of a leave list page's rows, once it shows this one. */
    private static List<String> until(Activity leaves, int position, String text) throws InterruptedException {
        // The rows are read again after the wait, so the caller gets a full read of the page as it
        // then stands.
        until(text, () -> rows(page(leaves, position)).contains(text));
        return rows(page(leaves, position));
    }

    /** The texts of a list's rows, each scrolled into view. */
    private static List<String> rows(View page) {
        RecyclerView list = list(page);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and bound before it is read; a position that still has
            // no holder is skipped, so its texts are absent from the result.
            list.scrollToPosition(i);
            idle(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) texts.addAll(texts(row.itemView));
        }
        return texts;
    }

    /** The row of a list that shows this text, scrolled into view. */
    private static View row(View page, String text) {
        RecyclerView list = list(page);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Returns the first row whose texts contain the given one, in adapter order.
            if (row != null && texts(row.itemView).contains(text)) return row.itemView;
        }
        throw new AssertionError("no row " + text);
    }

    private static RecyclerView list(View view) {
        // Depth-first search through the child views; the first RecyclerView found is returned,
        // and null when there is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The shown dialog of this tag. */
    private static View dialog(Activity screen, String tag) {
        // Runs pending work first so the dialog fragment is committed and findable under its tag.
        idle(0);
        return ((DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

}
