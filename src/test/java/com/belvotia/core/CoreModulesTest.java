/*
 * Starts the app's core modules in Robolectric as the app does, with the HTTP backend at
 * StubServer's URL and uploads written to a temporary folder, then drives the status sender
 * through sending, failing, restoring, deduplicating and signing out. Each test's startApp sets
 * system properties and Rx scheduler handlers before CoreManager.init, opens the database,
 * registers the listener and signs in. stopApp undoes the listener, the queue and the handlers,
 * because CoreManager is a singleton that outlives each test. Work runs synchronously on the
 * calling thread, and idle() then delivers the callbacks posted to the main looper.
 */
package com.belvotia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.util.PrefsHelper;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.PushMessage;
import com.belvotia.core.data.db.PushMessage_Table;
import com.belvotia.core.data.db.StatusSendRequestEntity;
import com.belvotia.core.module.SendModule;
import com.belvotia.core.module.push.PushQueue;
import com.belvotia.core.module.push.PushService;
import com.belvotia.core.module.status.SendResult;
import com.belvotia.core.module.status.StatusRequest;
import com.belvotia.core.module.status.StatusSendTask;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.stubserver.StatusEndpoints;
import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeshare.SignedInApp;
import com.igexin.sdk.message.GTTransmitMessage;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The core modules as CoreManager starts them for the app, against the stand-in backend and the COS
 * stand-in: the status send queue with the upload module, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreModulesTest {

    /**
     * A new folder for each test holds the generated pictures and the upload folder, so no file
     * carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Callback results in arrival order, as "sent <content>" or "failed <content>"; tests compare
     * the whole list to check that exactly one outcome was reported.
     */
    private final List<String> sendEvents = new ArrayList<>();
    /**
     * Progress calls are ignored, so only final outcomes reach sendEvents.
     */
    private final SendModule.SendCallback<StatusRequest, SendResult> listener =
            new SendModule.SendCallback<StatusRequest, SendResult>() {
                @Override
                public void onSendComplete(SendResult result) {
                    sendEvents.add("sent " + result.request.content);
                }

                @Override
                public void onSendProgress(StatusRequest request) {
                }

                @Override
                public void onSendFailed(StatusRequest request, SendResult result) {
                    sendEvents.add("failed " + request.content);
                }
            };
    private StatusSender sender;
    private File cosFolder;

    @Before
    public void startApp() throws IOException {
        // Set ahead of CoreManager.init below, so the modules it starts talk to the local server.
        System.setProperty("api.base.url", StubServer.start());
        StubServer.get().reset();
        cosFolder = folder.newFolder("cos");
        // Uploaded pictures end up under this folder, in its ccbucket subfolder, where the first
        // test looks for them.
        System.setProperty("cos.standin.dir", cosFolder.getPath());
        // Requests and uploads run on the calling thread; results come back through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Both handlers are reset in stopApp, because RxJavaPlugins is global and would otherwise
        // keep later tests synchronous.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());

        Application application = RuntimeEnvironment.getApplication();
        ConfigHelper.setApplication(application);
        // The role is stored before init; the network test shows this same value sent as the role
        // header.
        PrefsHelper.getInstance().putString("app_type", "T");
        CoreManager.getInstance().init(application);
        // The process lives on between tests: each one gets the database of its own application.
        FlowManager.init(application);
        // This one sender is shared by every test, and its queue outlives a test unless stopApp
        // clears it.
        sender = CoreManager.getInstance().getDeviceModule();
        sender.addListener(listener);
        // Signing in last means the listener is already registered and the database open when the
        // user's modules start and restore stored requests.
        SignedInApp.signIn();
    }

    @After
    public void stopApp() {
        // Without these steps the next test would inherit this test's listener, queued tasks and
        // synchronous schedulers.
        sender.removeListener(listener);
        sender.getTasks().clear();
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
    }

    /**
     * Runs everything posted to the main looper, which is where send outcomes are delivered to the
     * listener.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a real 40×30 JPEG at quality 90 under the temporary folder; calling it again with the
     * same name replaces the file.
     */
    private File picture(String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Counts the queued requests persisted in the database, including those not yet sent.
     */
    private static long storedRequests() {
        return SQLite.selectCountOf().from(StatusSendRequestEntity.class).where().count();
    }

    @Test
    public void queuedPictureStatusIsUploadedAndSent() throws IOException {
        File picture = picture("class.jpg");
        sender.send(new StatusRequest(null, "今天做手工", null,
                Collections.singletonList(picture.getPath()), "topic-7"));
        // The request is persisted as soon as it is queued, before any upload.
        assertEquals(1, storedRequests());

        sender.cancel();
        // After cancel() and the looper run, the picture has been uploaded and the status posted;
        // the checks below cover the server's copy, the uploaded file, and the queue and table
        // being empty again.
        idle();

        assertEquals(Collections.singletonList("sent 今天做手工"), sendEvents);
        List<StatusEndpoints.Status> sent = StatusEndpoints.sent();
        assertEquals(1, sent.size());
        StatusEndpoints.Status status = sent.get(0);
        assertEquals("今天做手工", status.textInfo);
        assertEquals("topic-7", status.topicId);
        assertEquals("1001", status.schoolId);
        assertEquals(1, status.picUrl.size());
        String cosPath = status.picUrl.get(0);
        // The uploaded picture's path has the form image/<name>.jpg, and the file exists at that
        // path under the bucket folder.
        assertTrue(cosPath, cosPath.startsWith("image/") && cosPath.endsWith(".jpg"));
        assertTrue(new File(new File(cosFolder, "ccbucket"), cosPath).isFile());
        assertTrue(sender.getTasks().isEmpty());
        assertEquals(0, storedRequests());
    }

    @Test
    public void failedStatusStaysForRetryAndIsRestoredAfterRestart() throws IOException {
        // The file is not written yet, so the upload fails and the task stays queued.
        File picture = new File(folder.getRoot(), "later.jpg");
        sender.send(new StatusRequest(null, "运动会", null, Collections.singletonList(picture.getPath()), null));
        sender.cancel();
        idle();

        assertEquals(Collections.singletonList("failed 运动会"), sendEvents);
        assertEquals(1, sender.getTasks().size());
        // A failed task keeps its row and stays in memory with state 2, and nothing reaches the
        // server.
        assertEquals(2, ((StatusSendTask) sender.getTasks().get(0)).getState());
        assertEquals(1, storedRequests());
        assertTrue(StatusEndpoints.sent().isEmpty());

        // A restart: the queue in memory is gone; the user's modules restore it from the database
        // once the user is signed in and synced again.
        sender.getTasks().clear();
        SignedInApp.signIn();
        assertEquals(1, sender.getTasks().size());
        assertEquals("运动会", sender.getTasks().get(0).getStatus().content);

        // Writing the missing picture now lets the restored task succeed on the next run.
        picture("later.jpg");
        sender.cancel();
        idle();

        // The last event is checked because the earlier failure is still at the head of
        // sendEvents.
        assertEquals("sent 运动会", sendEvents.get(sendEvents.size() - 1));
        assertEquals("运动会", StatusEndpoints.sent().get(0).textInfo);
        assertTrue(sender.getTasks().isEmpty());
        assertEquals(0, storedRequests());
    }

    @Test
    public void queueKeepsOneCopyOfAStatusAndRefusesAnotherUsersStatus() {
        // A second request with the same send id is dropped, and a request whose userId differs
        // from the signed-in user is refused, so one task and one row remain.
        sender.send(new StatusRequest("status-1", "一次", null, null, null));
        sender.send(new StatusRequest("status-1", "一次", null, null, null));
        StatusRequest other = new StatusRequest(null, "别人的", null, null, null);
        other.userId = "T3002";
        sender.send(other);

        assertEquals(1, sender.getTasks().size());
        assertEquals("status-1", sender.getTasks().get(0).getStatus().getSendId());
        assertEquals(1, storedRequests());
    }

    @Test
    public void signingOutClearsTheSessionAndStopsTheUsersModules() throws IOException {
        sender.send(new StatusRequest(null, "未发送", null, Collections.singletonList(picture("a.jpg").getPath()), null));

        // Sign-out clears the token and the in-memory queue but leaves the stored rows.
        CoreManager.getInstance().getConfigModule().signOut();
        idle();

        assertFalse(DataRepository.getInstance().isSignedIn());
        assertNull(DataRepository.getInstance().getAccessToken());
        assertTrue(sender.getTasks().isEmpty());
        // The unsent status waits in the database for the user's next sign-in.
        assertEquals(1, storedRequests());
        assertTrue(StatusEndpoints.sent().isEmpty());
    }

    /** A pushed payload goes through the push queue, which keeps it in the database under its id. */
    @Test
    public void pushedPayloadIsQueuedAndStored() throws InterruptedException {
        // A hand-built payload delivered as the push SDK's transmit message; its id becomes the
        // stored messageId and its userPid the targetUserId.
        String payload = "{\"id\":\"push-1\",\"userPid\":\"T3001\",\"type\":\"notice\"}";
        new PushService().onReceiveMessageData(RuntimeEnvironment.getApplication(),
                new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));
        // The queue is started after the message is handed over; the test then waits for the row
        // to appear.
        PushQueue.getInstance().start();
        PushMessage stored = null;
        try {
            // The queue stores on a thread of its own, so the test polls up to 50 times at 100 ms,
            // about five seconds, before giving up.
            for (int i = 0; i < 50 && stored == null; i++) {
                Thread.sleep(100);
                stored = SQLite.select().from(PushMessage.class).where(PushMessage_Table.messageId.eq("push-1")).querySingle();
            }
        } finally {
            // Stopped in finally so the queue does not keep running into later tests.
            PushQueue.getInstance().stop();
        }
        assertNotNull("the pushed message is kept", stored);
        assertEquals("T3001", stored.targetUserId);
        assertEquals(payload, stored.data);
    }
}
