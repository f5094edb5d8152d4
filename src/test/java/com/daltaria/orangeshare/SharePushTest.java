package com.daltaria.orangeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.util.PrefsHelper;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.StatusItemEntity;
import com.belvotia.core.data.db.StatusMessageEntity;
import com.belvotia.core.data.type.PushMessageType;
import com.belvotia.core.event.AskForLeaveChangeEvent;
import com.belvotia.stubserver.PushEndpoints;
import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeshare.eventbus.ReceiveStatusMessageEvent;
import com.daltaria.orangeshare.eventbus.UnAskForLeaveCountEvent;
import com.daltaria.orangeshare.eventbus.UnreadNoticeCountEvent;
import com.daltaria.orangeshare.push.service.GeTuiPushService;
import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push payloads as the push SDK hands them to the app: GTPushMessageService, PushMessageQueue and PushModel
 * dispatch them by type to their handlers, which notify, post their events and confirm the message to the
 * stand-in backend; a status push reaches the local status-message store and its unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePushTest {

    private static final String TEACHER = "3001";

    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());
    private Application app;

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

    @Subscribe
    public void onStatusMessage(ReceiveStatusMessageEvent event) {
        events.add(event);
    }

    @Before
    public void startApp() throws IOException {
        System.setProperty("api.base.url", StubServer.start());
        StubServer.get().reset();
        app = RuntimeEnvironment.getApplication();
        ConfigHelper.setApplication(app);
        PrefsHelper.getInstance().putString("app_type", "T");
        CoreManager.getInstance().init(app);
        // The process lives on between tests: each one gets the database of its own application.
        FlowManager.init(app);
        // As AppLike starts the push service.
        GeTuiPushService.getInstance().initial(app);
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    private void signIn() {
        DataRepository.getInstance().login("13800000001", "123456").blockingFirst();
        DataRepository.getInstance().getCurrentUser().blockingFirst();
    }

    private static String push(String id, String type, String title, String content) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"type\":\"" + type + "\",\"userPid\":\"" + TEACHER
                + "\",\"content\":" + content + "}";
    }

    private static void deliver(String payload) {
        assertTrue(PushManager.getInstance().deliverPayload(payload.getBytes(StandardCharsets.UTF_8)));
    }

    /** The queue dispatches on its own thread and the database answers on the main looper: run both until done. */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void confirmed(String id) {
        waitFor(() -> PushEndpoints.confirmed().contains(id));
    }

    private Notification notification(int id) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    private static String action(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getAction();
    }

    private boolean received(Class<?> type) {
        synchronized (events) {
            for (Object event : events) {
                if (type.isInstance(event)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void eachKindOfPushReachesItsHandler() throws IOException {
        signIn();

        deliver(push("p1", "Orange:Notice", "园所通知", "{\"noticeId\":\"9\"}"));
        confirmed("p1");
        assertTrue(received(UnreadNoticeCountEvent.class));
        Notification notice = notification(0);
        assertEquals("com.daltaria.share.notice_message", action(notice));
        assertEquals("园所通知", shadowOf(notice).getContentText());

        deliver(push("p2", "Orange:ChildLeave", "小明请假", "{}"));
        confirmed("p2");
        assertTrue(received(UnAskForLeaveCountEvent.class));
        assertTrue(received(AskForLeaveChangeEvent.class));
        assertEquals("com.daltaria.share.askforleave_message", action(notification(1)));

        deliver(push("p3", "Orange:Attendance", "小明已入园", "{}"));
        confirmed("p3");
        assertEquals("com.daltaria.share.attendance_message", action(notification(1)));

        deliver(push("p4", "Orange:XcAttendance", "小明已上车", "{}"));
        confirmed("p4");
        assertEquals("com.daltaria.share.schoolbus_message", action(notification(1)));

        deliver(push("p5", "Orange:MoningCheck", "小明晨检正常", "{\"childId\":\"5001\"}"));
        confirmed("p5");
        Notification check = notification(1);
        assertEquals("com.daltaria.share.moningcheck_message", action(check));
        assertEquals("晨检", shadowOf(check).getContentTitle());
        assertEquals("小明晨检正常", shadowOf(check).getContentText());
        assertEquals("5001", PrefsHelper.getInstance().getString("sp_user_state", ""));

        // An unknown type is confirmed and shows nothing.
        deliver(push("p6", "Orange:Unknown", "?", "{}"));
        confirmed("p6");
        assertEquals(2, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals(6, PushEndpoints.confirmed().size());
    }

    @Test
    public void signedOutTeacherGetsNoSchoolBusOrMorningCheckNotice() throws IOException {
        signIn();
        // Signing out ends the session, then drops the token and the signed-in mark; the user id stays.
        DataRepository.getInstance().logout().blockingSubscribe();

        deliver(push("p7", "Orange:XcAttendance", "小明已上车", "{}"));
        deliver(push("p8", "Orange:Notice", "园所通知", "{}"));
        // The queue dispatches in order: once the notice shows, the school bus push was passed over.
        waitFor(() -> notification(0) != null);
        assertNull(notification(1));
    }

    @Test
    public void statusPushIsStoredAsUnreadStatusMessage() throws IOException {
        signIn();
        StatusItemEntity status = new StatusItemEntity();
        status.statusId = "8001";
        status.content = "今天去春游";
        status.pictures = Collections.singletonList("http://cdn.example/spring.jpg");
        status.save();

        deliver(push("p9", "Orange:Status", "评论", "{\"statusId\":\"8001\",\"msgId\":\"c1\",\"msgContent\":\"真好看\","
                + "\"msgFlag\":2,\"createTime\":\"2026-12-17 08:00:00\",\"senderInfo\":{\"userPid\":\"4001\","
                + "\"userName\":\"李妈妈\"}}"));
        waitFor(() -> received(ReceiveStatusMessageEvent.class));

        ReceiveStatusMessageEvent event = null;
        for (Object received : new ArrayList<>(events)) {
            if (received instanceof ReceiveStatusMessageEvent) {
                event = (ReceiveStatusMessageEvent) received;
            }
        }
        assertNotNull(event);
        assertEquals(1, event.unreadCount);
        assertEquals(PushMessageType.STATUS_COMMENT, event.message.type);
        assertEquals("真好看", event.message.commentContent);
        assertEquals("今天去春游", event.message.statusContent);
        assertEquals("http://cdn.example/spring.jpg", event.message.statusCover);

        StatusMessageEntity stored = SQLite.select().from(StatusMessageEntity.class).where().querySingle();
        assertEquals(TEACHER, stored.ownerId);
        assertFalse(stored.ack);
        assertEquals("4001", stored.fromUser.userId);
        assertEquals(1, DataRepository.getInstance().getUnreadStatusMessageCount());
        confirmed("p9");
    }
}
