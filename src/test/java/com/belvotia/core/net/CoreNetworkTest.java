/*
 * Drives DataRepository calls over real HTTP to an OkHttp MockWebServer on loopback, checking the
 * headers and JSON body sent, how a page response is mapped, and how CustomErrorHandler routes
 * each kind of failure. One server serves the whole class. setUp reinitializes CoreManager with a
 * token and records every monitor call into events, and run subscribes with a CustomErrorHandler
 * so plain errors land in events too. Tests take() each request they cause, because the server's
 * queue of recorded requests is shared across tests.
 */
package com.belvotia.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.base.PageEntity;
import com.belvotia.core.data.entity.AlbumEntity;
import com.belvotia.core.net.exception.ApiException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.util.PrefsHelper;
import io.reactivex.Flowable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The data and network layer as the app builds it (DataRepository on RetrofitService), against a local HTTP
 * server that the base URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreNetworkTest {
    /**
     * Static because the base URL is a system property set once for the class.
     */
    private static MockWebServer server;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        server = new MockWebServer();
        // Port 0 picks a free port, and the URL with it is published before any CoreManager.init.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("api.base.url", server.url("/").toString());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        server.shutdown();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ConfigHelper.setApplication(app);
        CoreManager.getInstance().init(app);
        PrefsHelper.getInstance().putString("app_type", "T");
        // Sent on every request as the AccessToken header.
        PrefsHelper.getInstance().putString("AccessToken", "token-1");
        // Each monitor call becomes an event, so tests can see which path an error took and that
        // no other path was taken.
        CustomErrorHandler.setUserStateMonitor(new CustomErrorHandler.IUserStateMonitor() {
            public void onTokenInvalid() { events.add("token invalid"); }
            public void onAccountFreezing() { events.add("freezing"); }
            public void onRemoveUser() { events.add("removed"); }
            public void onModifyPassword() { events.add("password"); }
        });
        CustomErrorHandler.setVersionForceMonitor(() -> events.add("version forced"));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Waits up to five seconds and returns null if no request came.
     */
    private RecordedRequest take() throws InterruptedException {
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    /** Subscribes the way the presenters do and waits for the stream to end. */
    private void run(Flowable<?> flowable) {
        // Items become "result ..." events, and errors that reach onError become "error <code>
        // <msg> / <display>"; session and version errors go to the monitors instead.
        flowable.blockingSubscribe(result -> events.add("result " + result), new CustomErrorHandler<Throwable>() {
            @Override
            public void onError(ApiException e) {
                events.add("error " + e.getCode() + " " + e.getMessage() + " / " + e.getDisplayMessage());
            }
        });
    }

    @Test
    public void pagedCallSendsTokenAndVersionHeadersAndMapsThePage() throws Exception {
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"records\":[{\"picId\":7,\"picUrl\":\"album/7.jpg\"},"
                + "{\"picId\":8,\"picUrl\":\"http://other/8.jpg\"}],\"total\":12,\"size\":2,\"pageNum\":3,\"hasNextPage\":true}}"));

        // getAlbums takes the page number first and the count second, as the body below shows; a
        // relative picture path gains the configured host, while an absolute URL stays as it is.
        PageEntity<AlbumEntity> page = DataRepository.getInstance().getAlbums(3, 2).blockingFirst();

        RecordedRequest request = take();
        assertEquals("POST /v2_1/album/query HTTP/1.1", request.getRequestLine());
        assertEquals("token-1", request.getHeader("AccessToken"));
        assertEquals("2018083020", request.getHeader("version"));
        assertEquals("T", request.getHeader("role"));
        assertEquals("android", request.getHeader("osType"));
        assertEquals("{\"count\":2,\"pageNum\":3}", request.getBody().readUtf8());
        assertEquals(2, page.records.size());
        assertEquals(7, page.records.get(0).picId);
        assertEquals("http://cdn-bucket.example/album/7.jpg", page.records.get(0).picUrl);
        assertEquals("http://other/8.jpg", page.records.get(1).picUrl);
        assertEquals(12, page.total);
        // current is filled from pageNum.
        assertEquals(3, page.current);
        assertTrue(page.hasNextPage());
    }

    @Test
    public void errorHandlerRoutesSessionCodesForcedVersionAndPlainErrors() throws Exception {
        // A business code in a 200 body reaches onError with its server message and a separate
        // display text; an HTTP 440 status goes only to the version monitor and leaves no error
        // event.
        server.enqueue(json("{\"code\":2001,\"msg\":\"班级不存在\"}"));
        run(DataRepository.getInstance().checkAccountState());
        server.enqueue(new MockResponse().setResponseCode(440));
        run(DataRepository.getInstance().checkAccountState());
        assertEquals("[error 2001 班级不存在 / 未知错误 (2001), version forced]", events.toString());

        // An expired token goes to the user-state monitor only, and the session is signed out.
        events.clear();
        server.enqueue(json("{\"code\":1011,\"msg\":\"\"}"));
        server.enqueue(json("{\"code\":200,\"msg\":\"ok\"}"));
        run(DataRepository.getInstance().checkAccountState());
        assertEquals("[token invalid]", events.toString());
        // The server still holds the requests from earlier in this test: two from the first block
        // and one here, followed by the sign-out request that the token failure triggers.
        for (int i = 0; i < 3; i++) {
            assertEquals("/v2_1/user/checkUser", take().getPath());
        }
        assertEquals("/v2_1/user/login-out", take().getPath());
        // the session is cleared once the sign-out request has answered
        long end = System.currentTimeMillis() + 10_000;
        while (DataRepository.getInstance().getAccessToken() != null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertNull(DataRepository.getInstance().getAccessToken());
    }

    @Test
    public void convertersPassAnEmptyBodyAndTurnBusinessCodesIntoErrors() throws Exception {
        // A 200 with an empty body yields neither a result nor an error event.
        server.enqueue(new MockResponse().setResponseCode(200));
        run(DataRepository.getInstance().checkAccountState());
        // A business error with no message is shown with the error table's text.
        server.enqueue(json("{\"code\":440,\"msg\":\"\"}"));
        // Code 440 inside the body reaches onError with an empty message, unlike the HTTP 440
        // status, which goes to the version monitor.
        run(DataRepository.getInstance().checkAccountState());
        assertEquals("[error 440  / 需要强制更新]", events.toString());
        // Drains both recorded requests so later tests in the class start with an empty request
        // queue.
        take();
        take();
    }
}
