package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.belvotia.core.data.DataRepository;

import com.belvotia.core.net.CustomErrorHandler;
import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeteacher.activity.AdvertisementActivity;
import com.daltaria.orangeteacher.activity.GuidePageActivity;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.activity.SettingActivity;
import com.daltaria.orangeteacher.activity.SignInActivity;
import com.daltaria.orangeteacher.activity.SyncUserDataActivity;

import com.daltaria.orangeteacher.fragment.KindergartenFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The app's start as Android runs it: TeacherApplication, AppLike through Tinker's loader, then
 * the launcher's advert countdown and the screen it routes to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TeacherApplication.class)
public class StartTest {

    /** What reaches the default handler of uncaught exceptions (CrashHandler hands crashes on to it). */
    static final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    static final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void crashes() {
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> crashes.add(throwable));
    }

    @Before
    public void started() throws Exception {
        StubServer.get().reset();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        waitForStart();
    }

    @After
    public void clock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * The application and its delegate are the app's own; AppLike.asyncLoad has run to its end
     * (the user-state monitor it registers last is AppLike's), and nothing crashed on the way.
     */
    static void waitForStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof TeacherApplication);
        assertNotNull(AppLike.getInstance());
        Field own = AppLike.class.getDeclaredField("mUserStateMonitor");
        own.setAccessible(true);
        Field registered = CustomErrorHandler.class.getDeclaredField("mUserStateMonitor");
        registered.setAccessible(true);
        Object handler = own.get(AppLike.getInstance());
        long end = System.currentTimeMillis() + 60_000;
        while (registered.get(null) != handler && crashes.isEmpty()) {
            assertTrue("AppLike.asyncLoad did not finish", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        assertEquals("[]", crashes.toString());
        // the user allows what the app asks for
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
    }

    /** The app's timers (RxJava's computation scheduler) and the main looper go on together. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long step = 0; step < millis; step += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the screen an intent names, as Android would, and runs its looper. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen started next, once the requests on their own threads have answered. */
    static Intent awaitStarted() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        Intent next;
        while ((next = nextStarted()) == null && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(5);
        }
        return next;
    }

    /** Taps the launcher icon: the screen the manifest marks as launcher, then its countdown. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The guide's last page, which alone shows the start button. */
    static View startButton(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.view_guide_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_start);
            if (button != null && button.getVisibility() == View.VISIBLE) return button;
        }
        throw new AssertionError("the last guide page has no start button");
    }

    /** Types the account into the sign-in screen and signs in. */
    static Intent signIn(Activity signIn, String mobile, String password) throws InterruptedException {
        ((EditText) signIn.findViewById(R.id.edt_mobile)).setText(mobile);
        ((EditText) signIn.findViewById(R.id.edt_password)).setText(password);
        FromStart.click(signIn.findViewById(R.id.activity_login_button));
        return awaitStarted();
    }

    @Test
    public void firstRunCountsDownThenShowsTheGuideThenSignIn() throws Exception {
        Activity advert = launch();
        assertTrue(advert instanceof AdvertisementActivity);
        assertEquals(null, nextStarted());
        idle(4000);
        Activity guide = open(nextStarted());
        assertTrue(guide instanceof GuidePageActivity);
        assertTrue(advert.isFinishing());

        FromStart.click(startButton(guide));
        Activity signIn = open(nextStarted());
        assertTrue(signIn instanceof SignInActivity);
        assertTrue(signIn.findViewById(R.id.edt_mobile).isShown());
    }

    @Test
    public void secondRunSkipsTheGuideAndGoesToMainOnceSignedIn() throws Exception {
        launch();
        idle(4000);
        open(nextStarted());
        Activity sync = open(signIn(open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class)),
                "13800000001", "123456"));
        assertTrue(sync instanceof SyncUserDataActivity);
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // the next start: the guide was seen for this version and the user is signed in
        Activity advert = launch();
        idle(4000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(advert instanceof AdvertisementActivity);
        assertTrue(advert.isFinishing());
    }

    @Test
    public void signsInAfterAWrongPasswordAndSigningOutEndsTheSession() throws Exception {
        DataRepository repository = DataRepository.getInstance();
        Activity signIn = open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.edt_mobile)).setText("13800000001");
        ((EditText) signIn.findViewById(R.id.edt_password)).setText("654321");
        FromStart.click(signIn.findViewById(R.id.activity_login_button));
        long end = System.currentTimeMillis() + 30_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(5);
        }
        // the server's wrong-password code and the text the error table holds for it
        assertEquals("密码错误",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertNull(nextStarted());
        assertNull(repository.getAccessToken());
        assertFalse(repository.isSignedIn());

        // the button takes one click each half second of the real clock (ViewUtils.isThrottled)
        while (System.currentTimeMillis() < end - 29_500) {
            Thread.sleep(5);
        }
        Activity sync = open(signIn(signIn, "13800000001", "123456"));
        assertTrue(sync instanceof SyncUserDataActivity);
        Activity main = open(awaitStarted());
        assertTrue(main instanceof MainActivity);
        // the home header shows the school, then the class MainActivity selects: a teacher's first class
        View home = null;
        for (Fragment fragment : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof KindergartenFragment) home = fragment.getView();
        }
        assertEquals("小一班", ((TextView) home.findViewById(R.id.txt_head_title)).getText().toString());
        String token = repository.getAccessToken();
        assertNotNull(token);

        Activity settings = open(new Intent(main, SettingActivity.class));
        FromStart.click(settings.findViewById(R.id.view_log_out));
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        end = System.currentTimeMillis() + 30_000;
        while (repository.getAccessToken() != null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertFalse(repository.isSignedIn());
        Request stale = new Request.Builder().url(StubServer.get().baseUrl() + "v2_1/user/checkUser")
                .header("AccessToken", token).build();
        String answer = new OkHttpClient().newCall(stale).execute().body().string();
        assertTrue(answer, answer.contains("\"code\":1011"));
    }
}
