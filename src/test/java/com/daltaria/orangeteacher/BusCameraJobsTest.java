package com.daltaria.orangeteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvotia.stubserver.BusEndpoints;
import com.daltaria.orangeshare.ui.schoolbus.AttendanceDetailActivity;
import com.daltaria.orangeshare.ui.schoolbus.SchoolBusTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.teacher.SchoolBusTrackInfoActivityT;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.SchoolbusHistoryTrackActivity;
import com.daltaria.orangeshare.ui.schoolbus.trajectory.realtime.SchoolBusRealTimeTrackActivity;
import com.daltaria.orangeshare.widget.fragment.SelectDateFragment;
import com.daltaria.orangeshare.widget.wheelview.WheelView;
import com.daltaria.orangeteacher.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 49-55: the school bus (class attendance, a child's rides, the tracks) and the school cameras. */
public class BusCameraJobsTest extends FromStart {

    /** Taps the home menu's entry of this title and opens the screen it starts. */
    private static Activity menu(MainActivity main, int title) throws Exception {
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        String wanted = main.getString(title);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text(menu.getChildAt(i), R.id.tv_menu_text).equals(wanted)) {
                return tap(menu.getChildAt(i));
            }
        }
        throw new AssertionError("no menu entry " + wanted);
    }

    /** The texts shown under the view. */
    private static List<String> texts(View view) {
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

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The list's row that shows this text. */
    private static View row(ViewGroup list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + shown + " in " + texts(list));
    }

    private static View page(FragmentActivity screen, int position) {
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_school_bus + ":" + position).getView();
    }

    /** Picks the day 2026-12-16 in the page's date picker. */
    private static void pickDay(FragmentActivity screen, View page) {
        page.findViewById(R.id.tv_select_date).performClick();
        idle(0);
        View picker = ((SelectDateFragment) screen.getSupportFragmentManager().findFragmentByTag("select_time")).getView();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2026 - 1950);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(11);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(15);
        picker.findViewById(R.id.img_confirm).performClick();
    }

    @Test
    public void busMenuOpensTheHubWhoseRowsLeadToTheTeachersScreens() throws Exception {
        Activity hub = menu(main(), R.string.school_bus);
        assertTrue(hub instanceof SchoolBusTrackActivity);
        hub.findViewById(R.id.rl_bus_track_info).performClick();
        assertEquals(SchoolBusTrackInfoActivityT.class.getName(), nextScreen().getComponent().getClassName());
        hub.findViewById(R.id.rl_bus_realtime_query).performClick();
        assertEquals(SchoolBusRealTimeTrackActivity.class.getName(), nextScreen().getComponent().getClassName());
        hub.findViewById(R.id.rl_bus_track_query).performClick();
        assertEquals(SchoolbusHistoryTrackActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void classBusAttendanceOfAChosenDaySplitsToSchoolAndGoHome() throws Exception {
        FragmentActivity bus = (FragmentActivity) tap(menu(main(), R.string.school_bus), R.id.rl_bus_track_info);
        View toSchool = page(bus, 0);
        pickDay(bus, toSchool);
        until("the to-school list", () -> texts(toSchool).contains("小明"));
        List<String> shown = texts(toSchool);
        assertTrue(shown.toString(), shown.contains("小红") && !shown.contains("小刚") && shown.contains("2026年12月16日"));
        ((ViewPager) bus.findViewById(R.id.vp_school_bus)).setCurrentItem(1);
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
        RecyclerView goHome = page(bus, 1).findViewById(R.id.rcv_school_bus_info);
        until("the go-home list", () -> texts(goHome).contains("小明"));
        Activity detail = tap(row(goHome, "小明"));
        assertTrue(detail instanceof AttendanceDetailActivity);
        until("the child's day", () -> text(detail, R.id.tv_go_home_get_on).equals("16:40"));
        assertEquals(detail.getString(R.string.child_no_swipe_card), text(detail, R.id.tv_go_home_get_off));
        assertEquals("07:40", text(detail, R.id.tv_go_to_school_get_on));
        assertEquals("13900000001", text(detail, R.id.tv_go_to_home_parent_phone));

        detail.findViewById(R.id.btn_go_home_swipe).performClick();
        idle(0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        until("the teacher's swipe", () -> text(detail, R.id.tv_go_home_get_off).equals(detail.getString(R.string.teacher_swipe_card)));
        assertTrue(!detail.findViewById(R.id.btn_go_home_swipe).isShown());
        assertEquals("16:40/TC", BusEndpoints.ride("5001", "2026-12-16", 1));
        assertEquals(bus.getString(R.string.teacher_card), text(row(goHome, "小明"), R.id.tv_child_status));
    }
}
