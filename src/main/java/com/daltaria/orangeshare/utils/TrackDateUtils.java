/*
 * Builds date strings in yyyy-MM-dd form, either for today or for the seven days ending today.
 */
package com.daltaria.orangeshare.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TrackDateUtils {
    private TrackDateUtils(){

    }

    /**
     * 获取当前日期 格式：yyyy-MM-dd
     */
    public static String currentDate() {
        // Uses the device's default time zone, unlike getDate, which fixes GMT+8.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取最近七天的日期集合
     */
    public static List<String> getDate() {
        List<String> arr = new ArrayList<>();
        // Today's year, month and day are read in GMT+8, so near midnight the result can differ
        // from the device's local date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 7; i++) {
            // Clearing before each pass resets the fields changed by the previous subtraction, so
            // every date is measured from today.
            calendar.clear();
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.YEAR, year);
            // add rolls over month and year bounds: subtracting 2 from day 1 of a month gives the
            // next-to-last day of the month before. The list runs from today back to six days ago.
            calendar.add(Calendar.DATE, -i);
            int newDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar months start at 0, hence the +1, then zero-padding so month 3 becomes "03".
            String newMonth = (calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : String.valueOf((calendar.get(Calendar.MONTH) + 1));
            String newMonth1 = newMonth;
            String newDate1 = newDay < 10 ? "0" + newDay : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            String newDate = String.valueOf(calendar.get(Calendar.YEAR)) + "-" + newMonth1 + "-" + newDate1;
            arr.add(newDate);
        }
        return arr;
    }

}
