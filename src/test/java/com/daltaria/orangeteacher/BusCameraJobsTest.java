/*
 * Robolectric tests that start from the teacher app's home screen and walk into the school-bus and
 * school-camera screens, checking what they show against stub servers and stubbed map, trace and
 * chat SDKs. The `menu` helper opens a home entry. The `row`, `page`, `pick` and `pickDay` helpers
 * drive lists, pager pages and wheel pickers. The `located` helper and `LBSTraceClient.addPoint`
 * seed bus positions, and `commentInTheRoom` injects chat messages from other members. Loads
 * answer asynchronously, so each test waits with `until` or advances the looper with `idle` before
 * asserting. Trace points live on the client class across tests, so each track test calls
 * `located` before adding its own.
 */
package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.stubserver.BusEndpoints;
import com.belvotia.stubserver.CameraEndpoints;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.trace.LBSTraceClient;
import com.daltaria.orangeshare.ui.schoolbus.AttendanceDetailActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.teacher.SchoolBusTrackInfoActivityT;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.SchoolbusHistoryTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime.SchoolBusRealTimeTrackActivity;
import com.daltaria.orangeshare.ui.video.CameraLiveActivity;
import com.daltaria.orangeshare.utils.TrackDateUtils;
import com.daltaria.orangeshare.widget.fragment.SelectDateFragment;
import com.daltaria.orangeshare.widget.wheelview.WheelView;
import com.daltaria.orangeteacher.activity.MainActivity;
import com.daltaria.orangeteacher.activity.SchoolCameraDevicesListActivity;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The school bus (class attendance, a child's rides, the tracks) and the school cameras. */
public class BusCameraJobsTest extends FromStart {

    /** Taps the home menu's entry of this title and opens the screen it starts. */
    private static Activity menu(MainActivity main, int title) throws Exception {
        // Only rows the list has laid out as children are searched, matched on their label text
        // against the resolved string. If no row matches, an AssertionError is thrown rather than
        // null being returned.
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        String wanted = main.getString(title);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text(menu.getChildAt(i), R.id.tv_menu_text).equals(wanted)) {
                return tap(menu.getChildAt(i));
            }
        }
        throw new AssertionError("no menu entry " + wanted);
    }

    /**
     * Looks up through the window's decor view, so any view in the screen can be read by id.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list's row that shows this text. */
    private static View row(ViewGroup list, String shown) {
        // Returns the first row whose subtree texts contain the exact string. The failure message
        // lists every text in the list to show what was there instead.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + shown + " in " + texts(list));
    }

    private static View page(FragmentActivity screen, int position) {
        // Builds the tag FragmentPagerAdapter gives its page fragments, "android:switcher:<pager
        // id>:<position>". This reaches the page's fragment without a reference to the adapter.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_school_bus + ":" + position).getView();
    }

    /** Picks the day 2026-12-16 in the page's date picker. */
    private static void pickDay(FragmentActivity screen, View page) throws InterruptedException {
        // the page's first load (today) answers before the user picks another day
        long end = System.currentTimeMillis() + 1000;
        // Drains the looper for a full second in 50 ms steps. Without this, the late answer for
        // today could land after the pick and replace the chosen day's list.
        while (System.currentTimeMillis() < end) {
            idle(50);
            Thread.sleep(5);
        }
        // The date field shows a SelectDateFragment tagged "select_time". idle(0) lets the
        // fragment transaction run so the lookup below finds it.
        click(page.findViewById(R.id.tv_select_date));
        idle(0);
        // Wheel items are zero-based indexes. If the year wheel starts at 1950, then 2026 - 1950 =
        // 76 selects 2026, month item 11 selects December and day item 15 selects the 16th.
        View picker = ((SelectDateFragment) screen.getSupportFragmentManager().findFragmentByTag("select_time")).getView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2026 - 1950);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(11);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(15);
        // Confirming applies the three wheel positions, and the page then reloads its list for
        // that day.
        click(picker.findViewById(R.id.img_confirm));
    }

    @Test
    public void busMenuOpensTheHubWhoseRowsLeadToTheTeachersScreens() throws Exception {
        // The screens started from the hub are only checked through the next started intent's
        // component, so they are never created here.
        Activity hub = menu(main(), R.string.school_bus);
        assertTrue(hub instanceof SchoolBusTrackActivity);
        click(hub.findViewById(R.id.rl_bus_track_info));
        assertEquals(SchoolBusTrackInfoActivityT.class.getName(), nextScreen().getComponent().getClassName());
        click(hub.findViewById(R.id.rl_bus_realtime_query));
        assertEquals(SchoolBusRealTimeTrackActivity.class.getName(), nextScreen().getComponent().getClassName());
        click(hub.findViewById(R.id.rl_bus_track_query));
        assertEquals(SchoolbusHistoryTrackActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void classBusAttendanceOfAChosenDaySplitsToSchoolAndGoHome() throws Exception {
        // The tap overload clicks the view with that id on the hub and returns the screen it
        // starts, here the pager with the to-school and go-home pages.
        FragmentActivity bus = (FragmentActivity) tap(menu(main(), R.string.school_bus), R.id.rl_bus_track_info);
        View toSchool = page(bus, 0);
        pickDay(bus, toSchool);
        // Waiting on one child's name makes sure the chosen day's list has arrived. The to-school
        // list then holds two children, leaves out a third, and shows the date in Chinese form.
        until("the to-school list", () -> texts(toSchool).contains("小明"));
        List<String> shown = texts(toSchool);
        assertTrue(shown.toString(), shown.contains("小红") && !shown.contains("小刚") && shown.contains("2026年12月16日"));
        ((ViewPager) bus.findViewById(R.id.vp_school_bus)).setCurrentItem(1);
        // Each page has its own date field, so the day is picked again after moving to page 1. The
        // go-home list differs from the to-school one for the same day.
        View goHome = page(bus, 1);
        pickDay(bus, goHome);
        until("the go-home list", () -> texts(goHome).contains("小明"));
        assertTrue(texts(goHome).toString(), !texts(goHome).contains("小红"));
    }

    @Test
    public void teachersSwipeConfirmsAChildsRideHomeAndTheDetailShowsIt() throws Exception {
        FragmentActivity bus = (FragmentActivity) tap(menu(main(), R.string.school_bus), R.id.rl_bus_track_info);
        ((ViewPager) bus.findViewById(R.id.vp_school_bus)).setCurrentItem(1);
        pickDay(bus, page(bus, 1));
        // The go-home list is read from page 1 after the day is picked, and tapping a child's row
        // opens that child's attendance detail.
        RecyclerView goHome = page(bus, 1).findViewById(R.id.rcv_school_bus_info);
        until("the go-home list", () -> texts(goHome).contains("小明"));
        Activity detail = tap(row(goHome, "小明"));
        assertTrue(detail instanceof AttendanceDetailActivity);
        // The detail loads asynchronously, so the wait keys on the go-home boarding time. The
        // other fields are then read once: the drop-off marked as not swiped, the morning boarding
        // time and the parent's phone.
        until("the child's day", () -> text(detail, R.id.tv_go_home_get_on).equals("16:40"));
        assertEquals(detail.getString(R.string.child_no_swipe_card), text(detail, R.id.tv_go_home_get_off));
        assertEquals("07:40", text(detail, R.id.tv_go_to_school_get_on));
        assertEquals("13900000001", text(detail, R.id.tv_go_to_home_parent_phone));

        // The swipe button opens a MaterialDialog. idle(0) shows it so it is the latest dialog,
        // and its positive button sends the teacher's swipe.
        click(detail.findViewById(R.id.btn_go_home_swipe));
        idle(0);
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        until("the teacher's swipe", () -> text(detail, R.id.tv_go_home_get_off).equals(detail.getString(R.string.teacher_swipe_card)));
        assertTrue(!detail.findViewById(R.id.btn_go_home_swipe).isShown());
        // Once confirmed, the button hides and the stub server's record for child 5001's ride that
        // day reads "16:40/TC". The list row behind the detail shows the teacher-card status
        // without being reopened.
        assertEquals("16:40/TC", BusEndpoints.ride("5001", "2026-12-16", 1));
        assertEquals(bus.getString(R.string.teacher_card), text(row(goHome, "小明"), R.id.tv_child_status));
    }

    /** The positions of the markers on the screen's map. */
    private static List<String> markers(Activity screen) {
        // Collects each Marker overlay's position as "latitude,longitude" in overlay order and
        // skips polylines and other overlays. A double such as 30.51 prints as "30.51".
        List<String> markers = new ArrayList<>();
        for (Overlay overlay : ((MapView) screen.findViewById(R.id.mv_track_map)).getMap().getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add(((Marker) overlay).getPosition().latitude + "," + ((Marker) overlay).getPosition().longitude);
            }
        }
        return markers;
    }

    /** Picks this row in the screen's shown picker of lines or dates. */
    private static void pick(FragmentActivity screen, int row) {
        // The line picker and the date picker share the tag "select_type". Row is a zero-based
        // wheel index, so 1 selects the second line or the second date.
        View picker = screen.getSupportFragmentManager().findFragmentByTag("select_type").getView();
        ((WheelView) picker.findViewById(R.id.wheelView)).setCurrentItem(row);
        click(picker.findViewById(R.id.img_confirm));
    }

    /** A time of a day in seconds, as the trace points carry it. */
    private static long at(String day, String time) throws Exception {
        // Parses in the default time zone and divides epoch milliseconds by 1000 to get seconds.
        // The division drops any sub-second part.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(day + " " + time).getTime() / 1000;
    }

    /** The device is here; the trace service has these buses' positions. */
    private static void located() {
        // Sets the device's position on the stubbed location client and clears the trace client's
        // points, so points added by an earlier test cannot reach this one. Call it before adding
        // points.
        BDLocation here = new BDLocation();
        here.setLatitude(30.5);
        here.setLongitude(114.3);
        LocationClient.setLocation(here);
        LBSTraceClient.clearPoints();
    }

    @Test
    public void realTimeTrackFollowsTheChosenLinesBusOnTheMapEveryTenSeconds() throws Exception {
        located();
        String today = TrackDateUtils.currentDate();
        LBSTraceClient.addPoint("601", 30.51, 114.31, at(today, "08:25:00"));
        LBSTraceClient.addPoint("602", 30.6, 114.4, at(today, "17:55:00"));
        FragmentActivity track = (FragmentActivity) tap(menu(main(), R.string.school_bus), R.id.rl_bus_realtime_query);
        until("line 1's bus", () -> markers(track).equals(Collections.singletonList("30.51,114.31")));
        assertEquals("1号线", text(track, R.id.tv_line_name));

        // A newer point for 601, then ten seconds of looper time, the refresh period. Afterwards
        // the map still holds a single marker at the new position, so the old one is replaced, not
        // kept.
        LBSTraceClient.addPoint("601", 30.52, 114.32, at(today, "08:26:00"));
        idle(10_000);
        assertEquals(Collections.singletonList("30.52,114.32"), markers(track));

        click(track.findViewById(R.id.tv_line_name));
        idle(0);
        pick(track, 1);
        until("line 2's bus", () -> markers(track).equals(Collections.singletonList("30.6,114.4")));
        assertEquals("2号线", text(track, R.id.tv_line_name));
    }

    @Test
    public void historyTrackDrawsTheChosenDaysTrailOfTheLineWithItsEnds() throws Exception {
        located();
        // Index 1 of the track date list is used as yesterday, the same index picked at the date
        // picker below.
        String yesterday = TrackDateUtils.getDate().get(1);
        LBSTraceClient.addPoint("601", 30.51, 114.31, at(yesterday, "07:10:00"));
        LBSTraceClient.addPoint("601", 30.52, 114.32, at(yesterday, "07:30:00"));
        LBSTraceClient.addPoint("601", 30.53, 114.33, at(yesterday, "07:50:00"));
        // The 09:00 point lies far from the morning run and appears neither as an end marker nor
        // in the trail. Only the first three points make up the drawn track.
        LBSTraceClient.addPoint("601", 30.7, 114.7, at(yesterday, "09:00:00"));
        Activity hub = menu(main(), R.string.school_bus);
        // Clears earlier toasts so that toast() returns the no-data message raised when the
        // history screen opens on today.
        ShadowToast.reset();
        FragmentActivity track = (FragmentActivity) tap(hub, R.id.rl_bus_track_query);
        // today's run of line 1 has no trail yet
        assertEquals(track.getString(R.string.no_track_response_data), toast());
        assertEquals("1号线", text(track, R.id.tv_line_name));

        click(track.findViewById(R.id.tv_track_date));
        idle(0);
        pick(track, 1);
        // Two markers mark the trail's ends in order: the first point and the last point that is
        // kept, 07:50 here.
        until("yesterday's trail", () -> markers(track).size() == 2);
        assertEquals(yesterday, text(track, R.id.tv_track_date));
        assertEquals(Arrays.asList("30.51,114.31", "30.53,114.33"), markers(track));
        // Keeps the last Polyline among the overlays. Its three points are the three morning
        // points.
        Polyline trail = null;
        for (Overlay overlay : ((MapView) track.findViewById(R.id.mv_track_map)).getMap().getOverlays()) {
            if (overlay instanceof Polyline) trail = (Polyline) overlay;
        }
        assertEquals(3, trail.getPoints().size());
    }

    @Test
    public void cameraMenuListsTheSchoolsCamerasOfTheChosenDistrict() throws Exception {
        // The default district lists the gate, the playground and one classroom but not another.
        // Tapping the offline playground toasts a message instead of opening a player.
        FragmentActivity cameras = (FragmentActivity) menu(main(), R.string.school_network_surveillance_devices);
        assertTrue(cameras instanceof SchoolCameraDevicesListActivity);
        RecyclerView grid = cameras.findViewById(R.id.rcv_devices);
        until("the cameras", () -> texts(grid).contains("大门"));
        assertTrue(texts(grid).toString(), texts(grid).containsAll(Arrays.asList("操场", "小一班教室")) && !texts(grid).contains("中一班教室"));
        // the playground's camera is offline
        click(row(grid, "操场"));
        assertEquals(cameras.getString(R.string.can_not_see), toast());

        // The header's right text opens a district chooser fragment tagged "choose_video".
        // Choosing "班级" reloads the grid with class cameras only and shows that name in the
        // header.
        click(cameras.findViewById(R.id.txt_head_right));
        idle(0);
        ViewGroup districts = cameras.getSupportFragmentManager().findFragmentByTag("choose_video").getView().findViewById(R.id.rcv);
        click(row(districts, "班级"));
        until("the class cameras", () -> texts(grid).contains("小一班教室") && !texts(grid).contains("大门"));
        assertTrue(texts(grid).toString(), !texts(grid).contains("操场"));
        assertEquals("班级", text(cameras, R.id.txt_head_right));
    }

    /** The device turns: the new configuration reaches the screen, which declares it handles rotations. */
    private static void turn(Activity screen, String orientation) {
        // Robolectric does not rotate on its own, so the qualifier is changed and
        // onConfigurationChanged is called directly. The activity is not recreated, so callers
        // keep using the same instance.
        RuntimeEnvironment.setQualifiers(orientation);
        screen.onConfigurationChanged(screen.getResources().getConfiguration());
        idle(0);
    }

    @Test
    public void liveCameraPlaysAndItsChatRoomCarriesComments() throws Exception {
        FragmentActivity cameras = (FragmentActivity) menu(main(), R.string.school_network_surveillance_devices);
        RecyclerView grid = cameras.findViewById(R.id.rcv_devices);
        until("the cameras", () -> texts(grid).contains("小一班教室"));
        Activity live = tap(row(grid, "小一班教室"));
        assertTrue(live instanceof CameraLiveActivity);
        idle(1500);
        // The live screen joins its camera's chat group, camera_D7002_1, as teacher T3001. The
        // test waits for that membership before injecting comments.
        until("the camera's room", () -> TIMManager.getInstance().groupMembers("camera_D7002_1").contains("T3001"));
        // on mobile data the screen asks first
        until("the mobile data question", () -> live.findViewById(R.id.view_mobile_data_confirm).isShown());
        // After the mobile-data confirm, the menu and the player view show, and the stub's watch
        // record for camera 7002 reads "6/0". After sixty seconds of looper time its second number
        // reaches 1.
        click(live.findViewById(R.id.btn_mobile_confirm));
        until("the stream", () -> live.findViewById(R.id.view_menu_container).isShown());
        assertTrue(live.findViewById(R.id.view_lecheng_video).isShown());
        assertEquals("6/0", CameraEndpoints.watched("7002"));
        idle(60_000);
        until("a minute watched", () -> "6/1".equals(CameraEndpoints.watched("7002")));

        EditText input = live.findViewById(R.id.edt_comment_input);
        // Whitespace-only input leaves the commit button disabled. Real text enables it, and the
        // teacher's own comment appears in the list with the certification mark shown.
        input.setText("  ");
        assertTrue(!live.findViewById(R.id.btn_comment_commit).isEnabled());
        input.setText("宝贝们早上好");
        click(live.findViewById(R.id.btn_comment_commit));
        RecyclerView comments = live.findViewById(R.id.rcv_comments);
        until("my comment", () -> texts(comments).contains("宝贝们早上好"));
        assertTrue(row(comments, "宝贝们早上好").findViewById(R.id.img_certification_mark).isShown());

        // full screen: the device turns and the screen, which handles its rotations, shows the barrage
        click(live.findViewById(R.id.img_full_screen));
        // The full-screen button only requests landscape. The test then applies the landscape
        // configuration itself through turn.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
        turn(live, "+land");
        commentInTheRoom("P4001", "看到孩子了");
        View barrage = live.findViewById(R.id.view_barrage);
        // The barrage is drawn onto a 480x320 bitmap canvas whose shadow records drawText calls.
        // Each wait step redraws until at least one text has been drawn, and the first drawn text
        // must be the parent's comment.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        until("the parent's comment on the barrage", () -> {
            barrage.draw(canvas);
            return shadowOf(canvas).getTextHistoryCount() > 0;
        });
        assertEquals("看到孩子了", shadowOf(canvas).getDrawnTextEvent(0).text);
        // Leaving landscape and turning back to portrait, the parent's comment also shows in the
        // list.
        click(live.findViewById(R.id.img_landscape_back));
        turn(live, "+port");
        until("the parent's comment in the list", () -> texts(comments).contains("看到孩子了"));
        // the teacher mark goes with the sender's role
        assertTrue(!row(comments, "看到孩子了").findViewById(R.id.img_certification_mark).isShown());
        commentInTheRoom("T3002", "我也在看");
        until("the teacher's comment", () -> texts(comments).contains("我也在看"));
        assertTrue(row(comments, "我也在看").findViewById(R.id.img_certification_mark).isShown());
    }

    /** Another member joins the camera's chat room and comments there. */
    private static void commentInTheRoom(String sender, String comment) {
        // Builds a one-element text message. The sender joins the group before sending, so the
        // message is sent by a room member.
        TIMMessage message = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(comment);
        message.addElement(text);
        TIMManager.getInstance().joinGroup("camera_D7002_1", sender);
        TIMManager.getInstance().sendToGroup(sender, "camera_D7002_1", message);
    }

    @Test
    public void ezvizCameraPlaysOnceItsSurfaceIsUp() throws Exception {
        // For the gate camera, confirming mobile data is not enough: the menu stays hidden until
        // the video's surface exists.
        FragmentActivity cameras = (FragmentActivity) menu(main(), R.string.school_network_surveillance_devices);
        RecyclerView grid = cameras.findViewById(R.id.rcv_devices);
        until("the cameras", () -> texts(grid).contains("大门"));
        Activity live = tap(row(grid, "大门"));
        idle(1500);
        until("the mobile data question", () -> live.findViewById(R.id.view_mobile_data_confirm).isShown());
        click(live.findViewById(R.id.btn_mobile_confirm));
        assertTrue(!live.findViewById(R.id.view_menu_container).isShown());
        // the window system gives the video its surface
        SurfaceView video = live.findViewById(R.id.view_video);
        // Robolectric's fake holder never creates a surface itself, so every registered callback
        // gets surfaceCreated. Only after that does the stream start and the menu show.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        until("the stream", () -> live.findViewById(R.id.view_menu_container).isShown());
        assertTrue(video.isShown());
    }
}
