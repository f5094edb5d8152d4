package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.alviro.xui.activity.ImageViewerActivity;
import cn.alviro.xui.util.Md5Util;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.url.CdnUrl;
import com.belvotia.stubserver.SettingsEndpoints;
import com.belvotia.stubserver.StubServer;
import com.daltaria.orangeshare.storage.StoragePaths;
import com.daltaria.orangeshare.ui.setting.feedback.FeedbackActivity;
import com.daltaria.orangeshare.ui.version.ForceVersionActivity;
import com.daltaria.orangeteacher.activity.ForgetPasswordActivity;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.activity.ModifyUserPasswordActivity;
import com.daltaria.orangeteacher.activity.ResetSignPasswordActivity;
import com.daltaria.orangeteacher.activity.SignInActivity;
import com.daltaria.orangeteacher.fragment.KindergartenFragment;
import com.daltaria.orangeteacher.fragment.MineFragment;
import com.tencent.imsdk.TIMManager;

import ledi.com.dependence.webview.AgentWebViewActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The account, settings and update jobs, each from its tap. */
public class AccountJobsTest extends FromStart {

    private static final String MOBILE = "13800000001";

    /** The sign-in link, a code sent to a registered mobile only, a wrong code refused, the right one goes on. */
    @Test
    public void forgotPasswordSendsACodeAndTheRightCodeOpensTheReset() throws Exception {
        Activity forget = tap(signInScreen(), R.id.activity_login_title2);
        assertTrue(forget instanceof ForgetPasswordActivity);
        EditText mobile = forget.findViewById(R.id.activity_register_phone_edit);
        mobile.setText("13900000000");
        click(forget.findViewById(R.id.activity_register_count_button));
        assertEquals(string(R.string.phone_number_no_registered), toast());
        assertEquals(null, server().verifyCodeSentTo("T13900000000"));

        Intent reset = resetScreen(forget);
        assertEquals(MOBILE, reset.getStringExtra("phoneNumber"));
        assertEquals(server().verifyCodeSentTo("T" + MOBILE), reset.getStringExtra("verifyCode"));
    }

    /** Two matching new passwords are stored; the new one signs in, the old one no longer does. */
    @Test
    public void resetPasswordStoresTheNewPasswordThatSignsIn() throws Exception {
        Activity reset = open(resetScreen(tap(signInScreen(), R.id.activity_login_title2)));
        assertTrue(reset instanceof ResetSignPasswordActivity);
        ((EditText) reset.findViewById(R.id.activity_reset_password_edit)).setText("abcdef");
        ((EditText) reset.findViewById(R.id.activity_reset_password_again_edit)).setText("abcdeg");
        click(reset.findViewById(R.id.activity_reset_complete));
        assertEquals(string(R.string.password_not_consistent), toast());

        waitOutTheThrottle();
        ((EditText) reset.findViewById(R.id.activity_reset_password_again_edit)).setText("abcdef");
        click(reset.findViewById(R.id.activity_reset_complete));
        Activity signIn = open(nextScreen());
        assertTrue(signIn instanceof SignInActivity);
        assertEquals(string(R.string.reset_password_succeed_toast), toast());
        assertEquals(MOBILE, ((EditText) signIn.findViewById(R.id.edt_mobile)).getText().toString());
        ShadowToast.reset();
        ((EditText) signIn.findViewById(R.id.edt_password)).setText("123456");
        click(signIn.findViewById(R.id.activity_login_button));
        assertEquals("密码错误", toast());
        assertNotNull(main(MOBILE, "abcdef"));
    }

    /** Job 10: Mine, settings, the old password checked (a wrong one refused), the new one stored and signing in. */
    @Test
    public void changePasswordChecksTheOldOneAndStoresTheNew() throws Exception {
        AppCompatActivity settings = settings(main());
        click(settings.findViewById(R.id.view_modify_password));
        idle(0);
        View check = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("input_password")).getView();
        ((EditText) check.findViewById(R.id.edt_input)).setText("654321");
        click(check.findViewById(R.id.txt_ok));
        assertEquals(string(R.string.password_error), toast());
        ((EditText) check.findViewById(R.id.edt_input)).setText("123456");
        click(check.findViewById(R.id.txt_ok));
        Activity modify = open(nextScreen());
        assertTrue(modify instanceof ModifyUserPasswordActivity);
        ((EditText) modify.findViewById(R.id.activity_reset_password_edit)).setText("abcdef");
        ((EditText) modify.findViewById(R.id.activity_reset_password_again_edit)).setText("abcdef");
        click(modify.findViewById(R.id.activity_reset_complete));
        until("the password changed", modify::isFinishing);
        assertEquals(string(R.string.set_password_succeed), toast());
        assertEquals(Md5Util.stringMd5("abcdef"), DataRepository.getInstance().getPassword());
        assertNotNull(main(MOBILE, "abcdef"));
    }

    /**
     * Each cause that ends the session (the backend's codes from any call, here the session check as
     * the main screen comes back to the front, and the IM forced offline) ends on the sign-in screen with
     * that cause's dialog, the session cleared.
     */
    @Test
    public void forcedSignOutShowsEachCauseOnTheSignInScreen() throws Exception {
        String kickedOff = string(R.string.kicked_of_by_other_devices);
        assertEquals(kickedOff, signedOutBy(1004, "is_im_kick_off_state"));
        assertEquals(kickedOff, signedOutBy(1011, "is_im_kick_off_state"));
        assertEquals(kickedOff, signedOutBy(0, "is_im_kick_off_state"));
        assertEquals(string(R.string.modify_password_by_user), signedOutBy(1012, "is_modify_password"));
        assertEquals(string(R.string.be_is_remove_school, "阳光幼儿园"), signedOutBy(8006, "be_remove_from_classes"));
    }

    /** A user whom the school has removed signs in: the sign-in screen says so and its waiting dialog closes. */
    @Test
    public void removedUserSigningInIsToldSoAndTheWaitingEnds() throws Exception {
        server().endSessions(MOBILE, 8006);
        ShadowDialog.reset();
        Activity signIn = open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.edt_mobile)).setText(MOBILE);
        ((EditText) signIn.findViewById(R.id.edt_password)).setText("123456");
        click(signIn.findViewById(R.id.activity_login_button));
        until("the message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals(string(R.string.be_is_remove_school, string(R.string.school)),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        List<Dialog> waiting = new ArrayList<>(ShadowDialog.getShownDialogs());
        waiting.removeIf(dialog -> dialog instanceof MaterialDialog);
        assertFalse(waiting.isEmpty());
        for (Dialog dialog : waiting) {
            assertFalse(dialog.isShowing());
        }
        until("the session cleared", () -> !DataRepository.getInstance().isSignedIn());
    }

    /** Account frozen (1003): the main screen says so, and its OK leads to the sign-in screen, the session cleared. */
    @Test
    public void frozenAccountIsToldOnTheMainScreenThenSignsIn() throws Exception {
        MainActivity main = main();
        server().endSessions(MOBILE, 1003);
        backToTheFront(main);
        until("the dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.account_freezing), dialog.getContentView().getText().toString());
        click(dialog.getActionButton(DialogAction.POSITIVE));
        assertTrue(open(nextScreen()) instanceof SignInActivity);
        until("the session cleared", () -> DataRepository.getInstance().getAccessToken() == null);
        assertFalse(DataRepository.getInstance().isSignedIn());
    }

    /**
     * Signs in, ends the session by this backend code (0: IM forced offline), and gives the text of the
     * dialog on the sign-in screen that opens with the cause's extra.
     */
    private static String signedOutBy(int code, String extra) throws Exception {
        ShadowDialog.reset();
        MainActivity main = main();
        if (code == 0) {
            // the main screen signs in to IM on its own thread
            until("signed in to IM", () -> !TIMManager.getInstance().getLoginUser().isEmpty());
            TIMManager.getInstance().forceOffline();
        } else {
            server().endSessions(MOBILE, code);
            backToTheFront(main);
        }
        Intent intent = nextScreen();
        assertTrue(intent.getBooleanExtra(extra, false));
        assertEquals(MOBILE, intent.getStringExtra("mobile"));
        Activity signIn = open(intent);
        assertTrue(signIn instanceof SignInActivity);
        until("the session cleared", () -> DataRepository.getInstance().getAccessToken() == null);
        assertFalse(DataRepository.getInstance().isSignedIn());
        String shown = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        // the main screen's other calls of the same moment answer too before the next sign-in
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(5);
        }
        return shown;
    }

    /**
     * The home header's left button opens the drawer with the teacher's classes from the sync;
     * another class changes the header and what the home tab opens for it.
     */
    @Test
    public void classDrawerChangesTheClassOfTheHomeTab() throws Exception {
        MainActivity main = main("13800000002", "123456");
        View home = fragment(main, KindergartenFragment.class).getView();
        assertEquals("中一班", text(home, R.id.txt_head_title));
        click(home.findViewById(R.id.rl_head_left));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(row(drawer.getChildAt(1).findViewById(R.id.rcv_list), R.id.tv_class_name, "大一班"));
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("大一班", text(home, R.id.txt_head_title));
        click(row(home.findViewById(R.id.rv_menu), R.id.tv_menu_text, string(R.string.ask_leave)));
        assertEquals("2003", nextScreen().getStringExtra("class_id"));
    }

    /** Lets the drawer slide to its end: the frames Robolectric doesn't draw, each one scrolling it. */
    private static void slide(DrawerLayout drawer) {
        for (int frame = 0; frame < 20; frame++) {
            idle(50);
            drawer.computeScroll();
        }
    }

    /** The row of a list whose text view of this id shows the text. */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            if (shown != null && text.equals(shown.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Job 9: Mine's avatar, its menu, a picture chosen in the picker (storage refused first), uploaded and
     * stored by the backend; "view large picture" opens the viewer on the new avatar.
     */
    @Test
    public void avatarChosenIsUploadedStoredAndViewedLarge() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MainActivity main = main();
        click(main.findViewById(R.id.rl_5));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        avatarMenu(main, 0);
        assertEquals(string(R.string.write_external_storage_denied), toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        waitOutTheThrottle();
        avatarMenu(main, 0);
        Intent picker = nextScreen();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("max_select_count", 0));
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(picture.getPath()))));
        StubServer server = server();
        until("the avatar stored", () -> server.logoUrlOf(MOBILE) != null);

        waitOutTheThrottle();
        avatarMenu(main, 1);
        Intent viewer = nextScreen();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(CdnUrl.toCdnUrl(server.logoUrlOf(MOBILE)), viewer.getStringArrayExtra("dataSource")[0]);
    }

    /** Taps Mine's avatar and the item at this position of the menu it shows. */
    private static void avatarMenu(MainActivity main, int item) {
        click(fragment(main, MineFragment.class).getView().findViewById(R.id.img_head_icon));
        idle(0);
        ListView menu = main.getSupportFragmentManager().findFragmentByTag("picture_menu").getView().findViewById(R.id.lsv_menu);
        menu.performItemClick(menu.getChildAt(item), item, menu.getItemIdAtPosition(item));
        idle(0);
    }

    /** Settings shows the size of the files under the cache folder; clearing empties it and shows zero. */
    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(StoragePaths.storageCacheDir, "Image/picture.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[1048576]);
        AppCompatActivity settings = settings(main());
        until("the cache size", () -> "1.00 M".equals(text(settings.getWindow().getDecorView(), R.id.txt_cache_size)));
        click(settings.findViewById(R.id.view_clear_cache));
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.clear_cache_confirm), confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        until("the cache cleared", () -> "0.00 M".equals(text(settings.getWindow().getDecorView(), R.id.txt_cache_size)));
        assertEquals(string(R.string.clear_cache_succeed), toast());
        assertFalse(cached.exists());
    }

    /** Settings' feedback row; an empty text is refused, a text reaches the backend with its sender. */
    @Test
    public void feedbackReachesTheBackend() throws Exception {
        Activity feedback = tap(settings(main()), R.id.view_submit_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals(string(R.string.input_feedback), toast());
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间模式");
        click(feedback.findViewById(R.id.btn_submit));
        until("the feedback sent", feedback::isFinishing);
        assertEquals(string(R.string.feedback_success), toast());
        assertEquals(Arrays.asList("T3001:希望增加夜间模式"), SettingsEndpoints.feedbackHeld());
    }

    /** Settings' about row shows the app's version. */
    @Test
    public void aboutUsShowsTheAppVersion() throws Exception {
        Activity about = tap(settings(main()), R.id.view_about_us);
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(string(R.string.about_version, version), text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    /** Settings' customer service row: online service opens the service page, the phone row the dialer. */
    @Test
    public void customerServiceOpensThePageOrTheDialer() throws Exception {
        AppCompatActivity settings = settings(main());
        click(settings.findViewById(R.id.view_online_service));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_online));
        Intent page = nextScreen();
        assertEquals(AgentWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").startsWith("http://service.udesk.example/im_client?"));

        click(settings.findViewById(R.id.view_online_service));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_telephone));
        Intent dial = nextScreen();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + string(R.string.telephone_service_number), dial.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A newer release shows the update dialog as the main screen starts; updating downloads the
     * package the backend serves, with progress, and starts the installer on the downloaded file.
     */
    @Test
    public void newerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        SettingsEndpoints.release("2.2.0", 2018120100L, 2018010100L, "新增班级相册");
        MainActivity main = main();
        until("the update dialog", () -> main.getFragmentManager().findFragmentByTag("newVersion") != null);
        View dialog = main.getFragmentManager().findFragmentByTag("newVersion").getView();
        assertEquals("新增班级相册", text(dialog, R.id.tv_content));
        click(dialog.findViewById(R.id.btn_update));
        assertInstalled(main, "teacher-2.2.0.apk");
    }

    /**
     * With no newer release the main screen's start shows no update dialog; once the backend asks
     * for a higher version, an HTTP 440 from any call (here the session check as the main screen comes back
     * to the front) opens the forced update page, whose button leads into the same download.
     */
    @Test
    public void versionBelowTheMinimumForcesTheUpdate() throws Exception {
        MainActivity main = main();
        assertEquals(null, main.getFragmentManager().findFragmentByTag("newVersion"));
        SettingsEndpoints.release("3.0.0", 2019010100L, 2019010100L, "必须更新");
        backToTheFront(main);
        Activity force = open(nextScreen());
        assertTrue(force instanceof ForceVersionActivity);
        until("the release shown", () -> "必须更新".equals(text(force.getWindow().getDecorView(), R.id.tv_content)));
        // the main screen's other calls answered 440 too; their pages are the same, closed by the one shown
        for (Intent same; (same = StartTest.nextStarted()) != null; ) {
            assertEquals(ForceVersionActivity.class.getName(), same.getComponent().getClassName());
        }
        click(force.findViewById(R.id.btn_update));
        assertInstalled(force, "teacher-3.0.0.apk");
    }

    /** The update downloads with its progress dialog and ends at the installer, given the package's bytes. */
    private static void assertInstalled(Activity screen, String name) throws Exception {
        // FileProvider keeps the roots it found for the process; each test has an external storage folder of its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        until("the mobile data question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.download_no_wifi_notice), question.getContentView().getText().toString());
        click(question.getActionButton(DialogAction.POSITIVE));
        until("the download's progress", () -> ShadowDialog.getLatestDialog() != question);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.downloading), text(progress.getWindow().getDecorView(), R.id.txt_content));
        Intent install = nextScreen();
        if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(install.getAction())) {
            // the user lets the app install packages
            shadowOf(screen.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(screen).receiveResult(install, Activity.RESULT_OK, null);
            install = nextScreen();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        idle(0);
        assertFalse(progress.isShowing());
        // the file the provider shares under "storage", the app's folder on external storage (res/xml/file_paths)
        List<String> path = install.getData().getPathSegments();
        assertEquals("storage", path.get(0));
        File apk = new File(Environment.getExternalStorageDirectory(), TextUtils.join("/", path.subList(1, path.size())));
        assertTrue(Arrays.equals(SettingsEndpoints.packageBytes(name), Files.readAllBytes(apk.toPath())));
    }

    /** The Mine tab's settings row opens the settings screen. */
    private static AppCompatActivity settings(MainActivity main) throws Exception {
        click(main.findViewById(R.id.rl_5));
        idle(0);
        return (AppCompatActivity) tap(fragment(main, MineFragment.class).getView(), R.id.view_setting);
    }

    /** The forgot-password screen has sent the code for the seeded mobile; the code typed wrong first, then right. */
    private static Intent resetScreen(Activity forget) throws Exception {
        ShadowToast.reset();
        waitOutTheThrottle();
        ((EditText) forget.findViewById(R.id.activity_register_phone_edit)).setText(MOBILE);
        click(forget.findViewById(R.id.activity_register_count_button));
        StubServer server = server();
        until("the code sent", () -> server.verifyCodeSentTo("T" + MOBILE) != null);
        String code = server.verifyCodeSentTo("T" + MOBILE);
        EditText typed = forget.findViewById(R.id.activity_register_number_edit);
        typed.setText(code.equals("0000") ? "1111" : "0000");
        click(forget.findViewById(R.id.activity_next_button));
        assertEquals("验证码错误", toast());
        waitOutTheThrottle();
        typed.setText(code);
        click(forget.findViewById(R.id.activity_next_button));
        return nextScreen();
    }

    private static Activity signInScreen() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), SignInActivity.class));
    }

    /** Taps the view of this id under root and opens the screen the tap starts. */
    private static Activity tap(View root, int id) throws Exception {
        return tap(root.findViewById(id));
    }

    private static String string(int id, Object... arguments) {
        return RuntimeEnvironment.getApplication().getString(id, arguments);
    }

    /** A button takes one click each half second of the real clock (ViewUtils.isThrottled). */
    private static void waitOutTheThrottle() throws InterruptedException {
        Thread.sleep(510);
        idle(510);
    }
}
