package com.daltaria.orangeshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belvotia.core.CoreManager;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.module.user.UserCoreApi;
import com.belvotia.core.net.exception.ApiException;
import com.belvotia.stubserver.StubServer;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.alviro.xui.config.ConfigHelper;
import cn.alviro.xui.res.ResourceFinder;
import cn.alviro.xui.util.PrefsHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's parts started as its start does, against the backend replacement, with the seeded
 * teacher signed in and synced as SignInActivity and SyncUserDataActivity leave it. Requests run
 * on the calling thread and answer through the main looper. The screen tests extend it; the core
 * tests call its sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedInApp {

    @Before
    public void startTheApp() throws IOException {
        start();
    }

    @After
    public void stopTheApp() {
        stop();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty("api.base.url", StubServer.start());
        StubServer.get().reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        ConfigHelper.setApplication(app).setClickIntervalTime(150L);
        PrefsHelper.getInstance().putString("app_type", "T");
        CoreManager.getInstance().init(app);
        // Fresco's library loader reads the app's native library folder, which Robolectric leaves unset
        app.getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        AppInitializer.init(app);
        // AppLike's start lets the views find their sizes by name
        ResourceFinder.init(app);
        // the process lives on between tests: each one gets the database of its own application
        FlowManager.init(app);
        signIn();
    }

    /** The seeded teacher signs in, then the data sync that SyncUserDataActivity runs. */
    public static void signIn() {
        DataRepository.getInstance().login("13800000001", "123456").blockingFirst();
        List<String> sync = new ArrayList<>();
        CoreManager.getInstance().getConfigModule().syncUserInfo(new UserCoreApi.SyncCallback() {
            @Override
            public void onSyncSucceeded() {
                sync.add("ok");
            }

            @Override
            public void onSyncFailed(ApiException e) {
                sync.add(e.getDisplayMessage());
            }
        });
        // the data layer's requests run on its own scheduler when an earlier test built it
        long end = System.currentTimeMillis() + 30_000;
        while (sync.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (sync.isEmpty()) {
            // what the sync waits on, for the log
            Thread.getAllStackTraces().forEach((thread, stack) ->
                    System.err.println(thread + "\n  " + Arrays.toString(stack).replace(", ", "\n  ")));
        }
        assertEquals(Collections.singletonList("ok"), sync);
    }

    public static void stop() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        RxJavaPlugins.setNewThreadSchedulerHandler(null);
    }

    public static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
