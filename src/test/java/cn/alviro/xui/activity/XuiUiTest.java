/*
 * Robolectric tests that open real activities and widgets and drive them with clicks, touch events
 * and main-looper time. HeadScreen, a nested AbstractActivity subclass, records the permission
 * codes and denials it is called back with. open builds it through the whole start-up lifecycle
 * after initialising XuiContext. Dialogs, fragment transactions and delayed work take effect only
 * once ShadowLooper idles the main looper, so tests idle before asserting on them. The image
 * viewer tests start Fresco first, and the banner and countdown tests move the paused clock
 * forward to check timed behaviour.
 */
package cn.alviro.xui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.alviro.xui.R;
import cn.alviro.xui.XuiContext;
import cn.alviro.xui.adapter.ViewPagerAdapter;
import cn.alviro.xui.fragment.menu.BottomPopupWindowMenuFragment;
import cn.alviro.xui.fragment.menu.MenuItemEntity;
import cn.alviro.xui.util.PermissionUtil;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.button.CountDownButton;
import cn.alviro.xui.widget.container.LooperViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The UI half of cn.alviro.xui: the base screen with its header, waiting dialog and permission
 * callbacks, and the widgets whose state the screens switch.
 */
@RunWith(RobolectricTestRunner.class)
public class XuiUiTest {

    /** A screen on AbstractActivity whose layout is the common header. */
    public static class HeadScreen extends AbstractActivity implements AbstractActivity.PermissionCallback {
        /**
         * Every code passed to getRequestCode, in call order; the test expects -2 for a denial and
         * -3 for a cancelled settings dialog.
         */
        final List<Integer> codes = new ArrayList<>();
        /**
         * How many times onPermissionDenied has run.
         */
        int denied;

        @Override
        protected int getContentLayout() {
            // Uses the shared header layout as the whole content, so the header fields of
            // AbstractActivity are bound to its views.
            return R.layout.xui_layout_head;
        }

        @Override
        public void getRequestCode(int requestCode) {
            codes.add(requestCode);
        }

        @Override
        public void onPermissionDenied() {
            denied++;
        }
    }

    private HeadScreen open() {
        // As the application does at start.
        XuiContext.init(RuntimeEnvironment.getApplication());
        // setup runs create, start, post-create, resume and visible, so views are attached and
        // clickable when a test begins.
        ActivityController<HeadScreen> controller = Robolectric.buildActivity(HeadScreen.class).setup();
        return controller.get();
    }

    @Test
    public void screenBindsHeaderAndBackButtonClosesIt() {
        HeadScreen screen = open();
        // The public header fields must point to the layout's own views.
        assertSame(screen.findViewById(R.id.txt_head_title), screen.txt_headTitle);
        assertSame(screen.findViewById(R.id.view_head), screen.view_head);
        screen.setTitle("Title");
        assertEquals("Title", ((TextView) screen.findViewById(R.id.txt_head_title)).getText().toString());

        // The right-hand image leaves the screen open; the left-hand one acts as back and finishes
        // it.
        screen.img_headRight.performClick();
        assertFalse(screen.isFinishing());
        screen.img_headLeft.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void waitingDialogShowsLoadingAndCloses() {
        HeadScreen screen = open();
        screen.showWaitingDialog(false);
        // Idled before the dialog is read, so any posted show has run.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.xui_loading),
                ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString());
        // In waiting mode the OK button is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_ok).getVisibility());

        screen.closeWaitingDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void permissionResultsReachTheRegisteredScreen() {
        HeadScreen screen = open();
        // Registering the callback raises permissionFlag until a result is delivered.
        screen.setBackPermission(screen);
        assertTrue(screen.permissionFlag);

        // With the permission already granted, the callback receives code 2 at once and the flag
        // is cleared.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionUtil.requestPermission(screen, 2, screen.mPermissionGrant);
        assertEquals(List.of(2), screen.codes);
        assertFalse(screen.permissionFlag);

        // Denied: -2 and onPermissionDenied, then the settings dialog; cancelling it gives -3.
        screen.onRequestPermissionsResult(4, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The callback receives -2, not the request code 4.
        assertEquals(List.of(2, -2), screen.codes);
        assertEquals(1, screen.denied);
        // The settings dialog is the latest one shown; its negative button cancels, and the effect
        // lands only after idling.
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(2, -2, -3), screen.codes);
    }

    @Test
    public void multipleStatusViewSwitchesBetweenStates() {
        HeadScreen screen = open();
        // The plain View added as a child plays the content that the other states replace.
        MultipleStatusView statusView = new MultipleStatusView(screen);
        View content = new View(screen);
        statusView.addView(content);
        List<View> retries = new ArrayList<>();
        // retries::add records which view was clicked.
        statusView.setOnRetryClickListener(retries::add);

        statusView.showLoading();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, statusView.findViewById(R.id.xui_status_loading).getVisibility());

        // The error text is set before showError and must appear in the shown view.
        statusView.setErrorText("offline");
        statusView.showError();
        TextView error = statusView.findViewById(R.id.xui_status_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("offline", error.getText().toString());
        assertEquals(View.GONE, statusView.findViewById(R.id.xui_status_loading).getVisibility());
        // Clicking the error view is the retry path; the listener receives that view itself.
        error.performClick();
        assertEquals(List.of(error), retries);

        // hideLoading leaves any state but loading alone.
        statusView.hideLoading();
        assertEquals(View.VISIBLE, error.getVisibility());
        // Each show call hides the view of the previous state.
        statusView.showEmpty();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, statusView.findViewById(R.id.xui_status_empty).getVisibility());

        statusView.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, statusView.findViewById(R.id.xui_status_empty).getVisibility());
        // Loading followed by hideLoading, starting from content, returns to the content.
        statusView.showLoading();
        statusView.hideLoading();
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    @Test
    public void bottomMenuColoursRowsAndReportsTheChosenOne() {
        HeadScreen screen = open();
        BottomPopupWindowMenuFragment menu = new BottomPopupWindowMenuFragment();
        menu.setMenuItems(new ArrayList<>(List.of(new MenuItemEntity("new", "Upload again"),
                new MenuItemEntity("delete", "Delete"))));
        List<String> chosen = new ArrayList<>();
        menu.setOnMenuItemSelectedListener((index, item) -> chosen.add(index + ":" + item.getKey()));
        // setTextColor takes a colour resource id, while setItemTextColor takes a colour value and
        // picks the row by its title.
        menu.setTextColor(android.R.color.black);
        menu.setItemTextColor("Delete", Color.RED);
        menu.show(screen.getSupportFragmentManager(), "menu");
        // The dialog is created by the fragment transaction, which runs only when the looper
        // idles.
        ShadowLooper.idleMainLooper();

        ListView list = menu.getDialog().findViewById(R.id.xui_list_view);
        // Two items plus a cancel row at the end make 3 rows.
        assertEquals(3, list.getAdapter().getCount());
        TextView first = (TextView) list.getAdapter().getView(0, null, list);
        TextView delete = (TextView) list.getAdapter().getView(1, null, list);
        TextView cancel = (TextView) list.getAdapter().getView(2, null, list);
        assertEquals(Color.BLACK, first.getCurrentTextColor());
        assertEquals(Color.RED, delete.getCurrentTextColor());
        assertEquals(screen.getString(R.string.xui_cancel), cancel.getText().toString());

        // A click on row 1 reports index 1 with the item's key, not its title, and dismisses the
        // menu.
        list.performItemClick(delete, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("1:delete"), chosen);
        // Passes whether the dialog is gone or only hidden.
        assertFalse(menu.getDialog() != null && menu.getDialog().isShowing());
    }

    private ImageViewerActivity openViewer(boolean menu) {
        XuiContext.init(RuntimeEnvironment.getApplication());
        // SoLoader, which Fresco starts, needs a native library folder.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // Two image URIs, opening at index 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class)
                .putExtra("dataSource", new String[]{"file:///a.jpg", "file:///b.jpg"}).putExtra("index", 1);
        // The long-press menu is on unless this extra turns it off.
        if (!menu) {
            intent.putExtra("long_press_menu_enable", false);
        }
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    @Test
    public void imageViewerOpensAtIndexOffersSavingAndClosesOnTap() {
        ImageViewerActivity viewer = openViewer(true);
        // The pager is the first child of the content frame.
        ViewPager pager = (ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Child 0 is one of the attached pages; long-pressing it must open the menu fragment
        // tagged image_viewer_menu.
        View page = pager.getChildAt(0);
        page.performLongClick();
        ShadowLooper.idleMainLooper();
        BottomPopupWindowMenuFragment menu = (BottomPopupWindowMenuFragment)
                viewer.getSupportFragmentManager().findFragmentByTag("image_viewer_menu");
        ListView list = menu.getDialog().findViewById(R.id.xui_list_view);
        // The first row is the save action.
        assertEquals(viewer.getString(R.string.xui_save_picture),
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point form a tap; idling one second lets any delayed
        // tap handling run before the finish check.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(viewer.isFinishing());

        ImageViewerActivity plain = openViewer(false);
        pager = (ViewPager) ((ViewGroup) plain.findViewById(android.R.id.content)).getChildAt(0);
        // With the menu turned off, a long press is not handled and returns false.
        assertFalse(pager.getChildAt(0).performLongClick());
    }

    @Test
    public void bannerPagerTurnsUntilStoppedAndCanRefuseSwipes() {
        HeadScreen screen = open();
        LooperViewPager pager = new LooperViewPager(screen);
        // Two pages, so turning wraps from 1 back to 0.
        pager.setAdapter(new ViewPagerAdapter(new ArrayList<>(List.of(new View(screen), new View(screen)))));
        screen.setContentView(pager);
        // Each second of idle time moves one page: 0 to 1, then 1 back to 0.
        pager.setLooperInterval(1000);
        pager.startLooper();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        // After stopLooper, three more seconds leave the page where it was.
        pager.stopLooper();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        // With touch turned off, onTouchEvent declines even a down event.
        pager.setTouchEnabled(false);
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void countDownButtonCountsOnlyWhenReady() {
        HeadScreen screen = open();
        CountDownButton button = new CountDownButton(screen);
        button.setText("Get code");
        // A new button stays disabled until setReady(true).
        assertFalse(button.isEnabled());
        button.setReady(true);
        assertTrue(button.isEnabled());

        // A click starts the count at 60 seconds and disables the button. 61 seconds of idle time
        // cover every tick, after which the original text and the enabled state return.
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("Get code", button.getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        // reset during the count restores the text and enables the button at once.
        button.reset();
        assertEquals("Get code", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
