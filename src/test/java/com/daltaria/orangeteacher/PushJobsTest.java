/*
 * Builds push payloads as JSON text and feeds them through the push SDK's deliverPayload, as a
 * device would, with the teacher already on the main screen. It then checks what the app does with
 * each one: the stub backend's list of confirmed push ids, the EventBus events it posts, the
 * notifications the NotificationManager shadow records, and the screen each notification's tap
 * starts. The test registers with EventBus only after main() and unregisters after each test, so
 * the counts cover only that test's pushes. Status pushes are also followed into the messages tab,
 * the status-message screen and the message table.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import cn.alviro.xui.util.PrefsHelper;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.event.AskForLeaveChangeEvent;
import com.belvotia.stubserver.PushEndpoints;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveCountEvent;
import com.daltaria.orangeshare.eventbus.UnreadNoticeCountEvent;
import com.daltaria.orangeshare.ui.leave.askforleavelist.AskForLeaveListTeacherActivity;
import com.daltaria.orangeshare.ui.notice.school.received.SchoolNoticeReceivedActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.webview.WebViewActivity;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.daltaria.orangeshare.activities.PersonalStatusActivity;
import com.daltaria.orangeshare.activities.StatusMessageActivity;
import com.daltaria.orangeteacher.activity.SettingActivity;
import com.daltaria.orangeteacher.fragment.ConversationFragment;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Push messages as the push SDK delivers them to the service that AppLike registers,
 * with the seeded teacher signed in on the main screen.
 */
public class PushJobsTest extends FromStart {

    /**
     * Every payload's userPid, so each push is addressed to the teacher who is signed in.
     */
    private static final String TEACHER = "T3001";

    /**
     * Subscribers run on whichever thread posts, which may not be the test thread, so the list is
     * synchronized and count reads it under its lock.
     */
    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each subscriber only records its event, and the tests compare counts per event class.
     */
    @Subscribe
    public void onUnreadNotice(UnreadNoticeCountEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onUnreadLeave(UnAskForLeaveCountEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLeaveChanged(AskForLeaveChangeEvent event) {
        events.add(event);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the JSON by hand: id, type and title go inside quotes unescaped, so they must hold no
     * quote, while content goes in raw and must be JSON text. For example, push("p2",
     * "Orange:ChildLeave", "小明请假", "{}") gives
     * {"id":"p2","title":"小明请假","type":"Orange:ChildLeave","userPid":"T3001","content":{}}.
     */
    private static String push(String id, String type, String title, String content) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"userPid\":\"" + TEACHER
                + "\",\"content\":" + content + "}";
    }

    /**
     * Titles are Chinese, so the bytes are UTF-8; the test fails at once if the SDK reports the
     * payload was not taken.
     */
    private static void deliver(String payload) {
        assertTrue(PushManager.getInstance().deliverPayload(payload.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Waits until the stub backend lists the id as confirmed; the IOException is rethrown as an
     * AssertionError because the lambda cannot throw a checked exception.
     */
    private static void confirmed(String id) throws InterruptedException {
        until("confirmed " + id, () -> {
            try {
                return PushEndpoints.confirmed().contains(id);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The notice uses id 0 and every other kind uses id 1, where each new push's notification is
     * the one read back; the result is null when no notification was posted under the id.
     */
    private static Notification notification(int id) {
        return shadowOf(notifications()).getNotification(id);
    }

    /**
     * Iterating a synchronized list needs the list's own lock held by hand, or a subscriber adding
     * meanwhile could break the loop.
     */
    private int count(Class<?> type) {
        int count = 0;
        synchronized (events) {
            for (Object event : events) {
                if (type.isInstance(event)) count++;
            }
        }
        return count;
    }

    /** Taps the notification: its broadcast reaches NotificationClickedReceiver, which starts a screen. */
    private static Intent tapped(Notification notification) throws Exception {
        // idle(0) runs the main looper so the broadcast the intent sends is handled; the result is
        // null when the tap starts no screen.
        notification.contentIntent.send();
        idle(0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachKindOfPushIsConfirmedOnceAndNotifiedAndItsTapOpensItsScreen() throws Exception {
        // Registering after main() keeps events from the start out of the counts.
        main();
        EventBus.getDefault().register(this);

        deliver(push("p1", "Orange:Notice", "园所通知", "{\"noticeId\":\"9\"}"));
        confirmed("p1");
        assertEquals(1, count(UnreadNoticeCountEvent.class));
        Notification notice = notification(0);
        assertEquals("园所通知", shadowOf(notice).getContentText());
        assertEquals(SchoolNoticeReceivedActivity.class.getName(), tapped(notice).getComponent().getClassName());
        // the same message again is handled once
        deliver(push("p1", "Orange:Notice", "园所通知", "{\"noticeId\":\"9\"}"));
        idle(1000);

        deliver(push("p2", "Orange:ChildLeave", "小明请假", "{}"));
        confirmed("p2");
        assertEquals(1, count(UnAskForLeaveCountEvent.class));
        assertEquals(1, count(AskForLeaveChangeEvent.class));
        assertEquals(AskForLeaveListTeacherActivity.class.getName(), tapped(notification(1)).getComponent().getClassName());

        deliver(push("p3", "Orange:Attendance", "小明已入园", "{}"));
        confirmed("p3");
        // Like the leave push, attendance reuses notification id 1, so it is read from there.
        Intent attendance = tapped(notification(1));
        assertEquals(WebViewActivity.class.getName(), attendance.getComponent().getClassName());
        // The web page's address travels in the web_site extra and carries the school id.
        assertTrue(attendance.getStringExtra("web_site").contains("schoolId=1001"));
        // the page opened from the push closes on the back key, not on a key typed into its form
        Activity page = open(attendance);
        // (the web engine hands a key to the view's key listener)
        View web = page.findViewById(R.id.xui_web_view);
        // View has no public getter for its key listener, so it is read through the view's private
        // listener holder.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        // A typed delete key must not close the page.
        keys.onKey(web, KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertFalse(page.isFinishing());
        keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        deliver(push("p4", "Orange:XcAttendance", "小明已上车", "{}"));
        confirmed("p4");
        assertEquals(SchoolBusTrackActivity.class.getName(), tapped(notification(1)).getComponent().getClassName());

        deliver(push("p5", "Orange:MoningCheck", "小明晨检正常", "{\"childId\":\"5001\"}"));
        confirmed("p5");
        Notification check = notification(1);
        assertEquals("晨检", shadowOf(check).getContentTitle());
        assertEquals("小明晨检正常", shadowOf(check).getContentText());
        // The morning check stores the content's childId under sp_user_state.
        assertEquals("5001", PrefsHelper.getInstance().getString("sp_user_state", ""));
        // the morning check page is the parents' alone
        assertNull(tapped(check));

        assertEquals(1, count(UnreadNoticeCountEvent.class));
        // An exact list: each id was confirmed once, in delivery order, and the repeated p1 added
        // nothing.
        assertEquals(List.of("p1", "p2", "p3", "p4", "p5"), PushEndpoints.confirmed());
    }

    @Test
    public void pushArrivingSignedOutIsDroppedWhereItNeedsTheSession() throws Exception {
        MainActivity main = main();
        Activity settings = open(new Intent(main, SettingActivity.class));
        click(settings.findViewById(R.id.view_log_out));
        // Waits until the session is gone, both the signed-in flag and the access token, before
        // any push arrives.
        until("signed out", () -> !DataRepository.getInstance().isSignedIn() && DataRepository.getInstance().getAccessToken() == null);

        deliver(push("p7", "Orange:XcAttendance", "小明已上车", "{}"));
        deliver(push("p8", "Orange:Notice", "园所通知", "{}"));
        // the queue dispatches in order: once the notice shows, the school bus push was passed over
        until("the notice", () -> notification(0) != null);
        assertNull(notification(1));
    }

    /** A parent comments on the teacher's status, which the teacher's feed holds. */
    private static void commentPushed(String id, String comment) {
        deliver(push(id, "Orange:Status", "评论", "{\"statusId\":\"8001\",\"msgId\":\"" + id + "\",\"msgContent\":\""
                + comment + "\",\"msgFlag\":2,\"createTime\":\"2026-12-17 08:00:00\",\"senderInfo\":{\"userPid\":\"P4001\","
                + "\"userName\":\"刘女士\"}}"));
    }

    @Test
    public void statusPushShowsOnTheMessagesTabEntryAndInStatusMessagesWhichMarksThemReadAndClears() throws Exception {
        MainActivity main = main();
        // Saving status 8001 gives the comment a status to belong to; its content shows later in
        // the message row.
        StatusItemEntity status = new StatusItemEntity();
        status.statusId = "8001";
        status.content = "今天去春游";
        status.save();
        click(main.findViewById(R.id.rl_4));
        idle(0);
        View entry = fragment(main, ConversationFragment.class).getView().findViewById(R.id.view_status_message);

        commentPushed("s1", "真好看");
        // The entry shows the unread count as text, and the last message as the sender's name, a
        // colon and the comment.
        until("the entry's count", () -> "1".equals(text(entry, R.id.unread_num)));
        assertEquals("刘女士: 真好看", text(entry, R.id.last_message));
        assertTrue(main.findViewById(R.id.notice).isShown());
        confirmed("s1");
        // the same comment again is stored once
        commentPushed("s1", "真好看");
        // The repeated s1 gets four seconds to be handled, and the table must still hold one row.
        idle(4000);
        assertEquals(1, SQLite.select().from(StatusMessageEntity.class).where().queryList().size());

        Activity messages = tap(entry);
        assertTrue(messages instanceof StatusMessageActivity);
        RecyclerView list = messages.findViewById(R.id.rcv_message_notices);
        until("the message", () -> list.getAdapter().getItemCount() > 1);
        // Opening the messages screen marks them read, so the stored unread count drops to 0.
        assertEquals(0, DataRepository.getInstance().getUnreadStatusMessageCount());
        // back on the main screen
        messages.finish();
        backToTheFront(main);
        idle(0);
        // Back on the main screen, the entry hides its count but keeps its space (INVISIBLE, not
        // GONE).
        assertEquals(View.INVISIBLE, entry.findViewById(R.id.unread_num).getVisibility());

        // The header's right button asks for confirmation; the positive action deletes every
        // stored message and disables the button.
        click(messages.findViewById(R.id.txt_head_right));
        idle(0);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        idle(0);
        assertEquals(0, SQLite.select().from(StatusMessageEntity.class).where().queryList().size());
        assertFalse(messages.findViewById(R.id.txt_head_right).isEnabled());
    }

    @Test
    public void ownStatusPageHeaderOpensTheStatusMessages() throws Exception {
        MainActivity main = main();
        StatusItemEntity status = new StatusItemEntity();
        status.statusId = "8001";
        status.content = "今天去春游";
        status.save();
        commentPushed("s2", "拍得真好");
        until("stored", () -> DataRepository.getInstance().getUnreadStatusMessageCount() == 1);

        // This test reaches the messages screen a second way, from the header of the teacher's own
        // status page.
        click(main.findViewById(R.id.rl_5));
        idle(0);
        Activity page = tap(main, R.id.iv_dynamic);
        assertTrue(page instanceof PersonalStatusActivity);
        Activity messages = tap(page, R.id.img_head_right);
        assertTrue(messages instanceof StatusMessageActivity);
        RecyclerView list = messages.findViewById(R.id.rcv_message_notices);
        until("the message", () -> list.getAdapter().getItemCount() > 1);
        // RecyclerView creates its row views only when it is measured and laid out, so without
        // this getChildCount would be 0; the 5000-pixel height leaves room for every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        View row = null;
        // Keeps the last row that has a comment view; if none has one, row stays null and the
        // checks below fail.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.txt_comment) != null) row = list.getChildAt(i);
        }
        assertEquals("刘女士", text(row, R.id.txt_name));
        assertEquals("拍得真好", text(row, R.id.txt_comment));
        assertEquals("今天去春游", text(row, R.id.txt_status_content));
        // Reaching the messages this way also marks them read.
        assertEquals(0, DataRepository.getInstance().getUnreadStatusMessageCount());
    }
}
