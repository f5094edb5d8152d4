package com.daltaria.orangeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvotia.core.data.DataRepository;
import com.daltaria.orangeshare.activities.NoticeRangeActivity;
import com.daltaria.orangeshare.activities.PersonalStatusActivity;
import com.daltaria.orangeshare.activities.PublishNoticeActivity;
import com.daltaria.orangeshare.activities.PublishStatusActivity;
import com.daltaria.orangeshare.activities.PublishVideoActivity;
import com.daltaria.orangeshare.activities.StatusMessageActivity;
import com.daltaria.orangeshare.activities.status_detail.StatusDetailActivity;
import com.daltaria.orangeshare.activities.StatusOutboxActivity;
import com.daltaria.orangeshare.activities.TopicActivity;
import com.daltaria.orangeshare.widget.fragment.SelectDateFragment;
import com.daltaria.orangeshare.widget.wheelview.WheelView;
import com.daltaria.orangeshare.widget.wheelview.adapter.ArrayWheelAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * orangeshare's screens (activities, adapters, widgets): each screen opens with the extras its
 * callers send, and the date picker's wheels.
 */
public class ShareScreensTest extends SignedInApp {

    @Test
    public void screensOpenWithTheirCallersExtrasAndShowTheirLayouts() {
        // PublishNoticeActivity hands over the range chosen so far
        Activity range = open(NoticeRangeActivity.class, new Intent()
                .putParcelableArrayListExtra("teachers", new ArrayList<>())
                .putParcelableArrayListExtra("classes", new ArrayList<>()));
        assertNotNull(range.findViewById(R.id.rcv_classes));

        // the publish menu opens the picture form with the chosen pictures
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add("/sdcard/DCIM/a.jpg");
        Activity publish = open(PublishStatusActivity.class, new Intent()
                .putExtra(PublishStatusActivity.KEY_TYPE, PublishStatusActivity.TYPE_PICTURE)
                .putStringArrayListExtra("FROM_MAIN_ACTIVITY", pictures));
        assertEquals(View.VISIBLE, publish.findViewById(R.id.rcv_pictures).getVisibility());
        assertEquals("0/1000", ((TextView) publish.findViewById(R.id.txt_content_input_count)).getText().toString());

        assertNotNull(open(TopicActivity.class, new Intent()).findViewById(R.id.rcv_topic));
        assertNotNull(open(StatusOutboxActivity.class, new Intent()).findViewById(R.id.rcv_upload_status));
        assertNotNull(open(PublishNoticeActivity.class, new Intent()).findViewById(R.id.edt_title));
        // the camera and local-video screens hand over the clip and its length
        assertNotNull(open(PublishVideoActivity.class, new Intent()
                .putExtra("timeLong", Long.valueOf(3000))
                .putExtra("videoUrl", "/sdcard/DCIM/clip.mp4")).findViewById(R.id.edt_input));
        // the Mine tab and contact detail open one's statuses by user id
        Activity personal = open(PersonalStatusActivity.class, new Intent()
                .putExtra("user_id", DataRepository.getInstance().getLastUserId()));
        assertNotNull(personal.findViewById(R.id.view_rcv_header));
        assertNotNull(open(StatusMessageActivity.class, new Intent()).findViewById(R.id.rcv_message_notices));
        // status rows and status messages open the detail by status id
        Activity detail = open(StatusDetailActivity.class, new Intent().putExtra("statusId", "s1"));
        assertNotNull(detail.findViewById(R.id.view_status_detail));
        assertNotNull(detail.findViewById(R.id.viewpager));
    }

    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0);
        MotionEvent move = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, toY, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, toY, 0);
        view.onTouchEvent(down);
        view.onTouchEvent(move);
        view.onTouchEvent(up);
    }

    private static String text(WheelView wheel, int row) {
        return ((TextView) wheel.getChildAt(row)).getText().toString();
    }

    @Test
    public void datePickerWheelsShowLabelledValuesAndFollowTheMonth() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SelectDateFragment picker = new SelectDateFragment();
        picker.show(host.getSupportFragmentManager(), "date");
        ShadowLooper.idleMainLooper();
        View root = picker.getDialog().findViewById(R.id.view_root);
        WheelView year = root.findViewById(R.id.year);
        WheelView month = root.findViewById(R.id.month);
        WheelView day = root.findViewById(R.id.day);

        Calendar today = Calendar.getInstance();
        // seven rows, today's values in the middle one; numbers formatted and labelled
        assertEquals(7, month.getChildCount());
        assertEquals(today.get(Calendar.YEAR) + "年", text(year, 3));
        assertEquals(String.format("%02d月", today.get(Calendar.MONTH) + 1), text(month, 3));
        assertEquals(String.format("%02d日", today.get(Calendar.DAY_OF_MONTH)), text(day, 3));

        // a leap-year February: dragging the month wheel rebuilds the days, 1 to 29
        year.setCurrentItem(2024 - 1950);
        month.setCurrentItem(0);
        int rowHeight = month.getChildAt(0).getHeight();
        if (rowHeight == 0) {
            rowHeight = (int) (40 * host.getResources().getDisplayMetrics().density);
        }
        drag(month, 5 * rowHeight, 4 * rowHeight - 1);
        assertEquals(1, month.getCurrentItem());
        assertEquals(0, day.getCurrentItem());
        assertEquals("01日", text(day, 3));
        // the wheel is cyclic: the row above the first day is the month's last
        assertEquals("29日", text(day, 2));

        // a wheel that is not cyclic stops at its last item and shows empty rows past it
        WheelView types = new WheelView(host);
        types.setViewAdapter(new ArrayWheelAdapter<>(host, new String[]{"sick", "personal"}));
        types.setVisibleItems(3);
        types.setCurrentItem(5);
        assertEquals(1, types.getCurrentItem());
        assertEquals("sick", text(types, 0));
        assertEquals("personal", text(types, 1));
        assertTrue(text(types, 2).isEmpty());
    }
}
