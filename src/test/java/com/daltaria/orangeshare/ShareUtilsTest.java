/*
 * Checks the crash handler installed at start, the day list behind the leave time pickers and the
 * track screens' last seven dates. The crash test swaps the default uncaught-exception handler for
 * a recorder and restores it afterwards. The date tests compare against Calendar values for fixed
 * or current days.
 */
package com.daltaria.orangeshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.daltaria.orangeshare.utils.CrashHandler;
import com.daltaria.orangeshare.utils.DateTimeUtils;
import com.daltaria.orangeshare.utils.TrackDateUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash handler the app installs at start, the day list of the leave time pickers and the dates of the
 * track screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    @Test
    public void uncaughtCrashIsWrittenToFileThenHandedOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Kept so the finally block can put it back, since the default handler is global to the
        // JVM.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before CrashHandler.init, so the test can see whether the crash is passed on
        // to the handler that was in place before.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn.add(throwable));
        try {
            // As AppLike starts it.
            CrashHandler.getInstance().init(app);
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("class list is empty");
            }, "worker-7");
            crashing.start();
            // join waits for the thread to end, by which point its uncaught exception has been
            // handled.
            crashing.join();

            assertEquals(1, handedOn.size());
            // Exactly one file is expected; it names the thread and holds the message and the
            // stack trace, which runs through this test class.
            File[] files = CrashHandler.getInstance().getCrashDir().listFiles();
            assertNotNull(files);
            assertEquals(1, files.length);
            String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("thread: worker-7"));
            assertTrue(text, text.contains("java.lang.IllegalStateException: class list is empty"));
            assertTrue(text, text.contains("at com.daltaria.orangeshare.ShareUtilsTest"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void dayListRunsFromMonthStartAcrossYearEndWithWeekdays() {
        // Worked example: the list runs from 1 December to 16 January 2027, which is 31 + 16 = 47
        // entries, so DAYS_AFTER is 30 here.
        List<DateTimeUtils.DateEntity> days = DateTimeUtils.getDatatime(2026, 12, 17);

        assertEquals(17 + DateTimeUtils.DAYS_AFTER, days.size());
        DateTimeUtils.DateEntity first = days.get(0);
        assertEquals("2026-12-1 周二", first.temp_yy + "-" + first.temp_mm + "-" + first.temp_dd + " " + first.temp_we);
        // The given day stands at position day - 1, where the pickers select today.
        DateTimeUtils.DateEntity given = days.get(16);
        assertEquals("12-17 周四", given.temp_mm + "-" + given.temp_dd + " " + given.temp_we);
        DateTimeUtils.DateEntity last = days.get(days.size() - 1);
        assertEquals("2027-1-16 周六", last.temp_yy + "-" + last.temp_mm + "-" + last.temp_dd + " " + last.temp_we);
    }

    @Test
    public void todayIsSelectedInTodaysList() {
        Calendar today = Calendar.getInstance();
        List<DateTimeUtils.DateEntity> days = DateTimeUtils.getDatatime(today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));

        // getCurentData gives today's day of the month, so day - 1 indexes today in the list.
        DateTimeUtils.DateEntity selected = days.get(DateTimeUtils.getCurentData() - 1);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), selected.temp_dd);
        assertEquals(today.get(Calendar.MONTH) + 1, selected.temp_mm);
    }

    @Test
    public void trackDatesAreTheLastSevenDaysNewestFirst() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The expected dates use the same GMT+8 zone as the utility, or they could differ near
        // midnight.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
        List<String> expected = new ArrayList<>();
        // Today first, then each earlier day back to six days ago.
        for (int i = 0; i < 7; i++) {
            expected.add(format.format(day.getTime()));
            day.add(Calendar.DATE, -1);
        }

        assertEquals(expected, TrackDateUtils.getDate());
    }
}
