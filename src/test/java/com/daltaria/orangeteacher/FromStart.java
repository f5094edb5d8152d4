package com.daltaria.orangeteacher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.activity.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The base of the job tests: the app started as Android starts it (TeacherApplication, AppLike), the
 * backend replacement back at its seed, and a user signed in on the sign-in screen, synced, on the main
 * screen. A job's test goes on from there with taps, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TeacherApplication.class)
public abstract class FromStart {

    @BeforeClass
    public static void crashes() {
        StartTest.crashes();
    }

    @Before
    public void startTheApp() throws Exception {
        new StartTest().started();
    }

    @After
    public void stopTheClock() {
        new StartTest().clock();
    }

    /** The seeded teacher signed in, on the main screen. */
    static MainActivity main() throws Exception {
        return main("13800000001", "123456");
    }

    /** This user signed in on the sign-in screen, synced, on the main screen. */
    static MainActivity main(String mobile, String password) throws Exception {
        Activity signIn = StartTest.open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        StartTest.open(StartTest.signIn(signIn, mobile, password));
        Activity main = StartTest.open(StartTest.awaitStarted());
        assertTrue(main instanceof MainActivity);
        return (MainActivity) main;
    }

    /** The backend replacement the app talks to, to read what it stored. */
    static StubServer server() throws Exception {
        return StubServer.get();
    }

    /** What another user does through the backend: signs in with the app's request and calls an endpoint. */
    static String as(String uid, String method, String path, String json) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = server().baseUrl();
        MediaType type = MediaType.parse("application/json");
        String answer = http.newCall(new Request.Builder().url(base + "v2_1/user/token").post(RequestBody.create(type,
                "{\"uid\":\"" + uid + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}")).build()).execute().body().string();
        String token = answer.replaceAll(".*\"accessToken\":\"([0-9a-f]+)\".*", "$1");
        return http.newCall(new Request.Builder().url(base + path).header("AccessToken", token)
                .method(method, json == null ? (method.equals("PUT") ? RequestBody.create(type, "{}") : null) : RequestBody.create(type, json)).build()).execute().body().string();
    }

    /** The device's media store as the pickers read it: each query answers this one row. */
    static void mediaStoreHolds(Object... row) {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                cursor.addRow(row);
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
    }

    /** The texts shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The user leaves the app and comes back to the main screen. */
    static void backToTheFront(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /** Taps the view, which a user can do only when it is shown. */
    static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
    }

    /** Taps the view and opens the screen that the tap starts, once its requests have answered. */
    static Activity tap(View view) throws Exception {
        click(view);
        return StartTest.open(StartTest.awaitStarted());
    }

    /** Taps the view of this id on the screen and opens the screen the tap starts. */
    static Activity tap(Activity screen, int id) throws Exception {
        View view = screen.findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceName(id), view);
        return tap(view);
    }

    /** The screen started next, unopened, once the requests on their own threads have answered. */
    static Intent nextScreen() throws Exception {
        return StartTest.awaitStarted();
    }

    /** Opens the screen an intent names, as Android would. */
    static Activity open(Intent intent) throws Exception {
        return StartTest.open(intent);
    }

    /** Runs the app's looper and timers this long. */
    static void idle(long millis) {
        StartTest.idle(millis);
    }

    /** Runs the looper and timers until the condition holds (requests answer on their own threads). */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            idle(50);
            Thread.sleep(5);
        }
    }

    /** The text of the latest toast, once one shows, as the app's toasts lay it out. */
    static String toast() throws InterruptedException {
        until("a toast", () -> ShadowToast.getLatestToast() != null);
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : view.findViewById(R.id.toast_text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The fragment of this type that the screen holds, among its own and its fragments' children. */
    static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on " + screen);
    }

    /** The text a TextView of this id shows. */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
