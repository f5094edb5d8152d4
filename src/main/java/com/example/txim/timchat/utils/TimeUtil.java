package com.example.txim.timchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels for the chat screens, from seconds since the epoch.
 */
public class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The conversation list's label: the time today, 昨天 yesterday, the day this year, else the
     * date. 0 (no message) gives an empty label.
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        switch (daysAgo(timeStamp)) {
            case 0:
                return format("HH:mm", timeStamp);
            case 1:
                return "昨天";
            default:
                return format(isThisYear(timeStamp) ? "MM-dd" : "yyyy-MM-dd", timeStamp);
        }
    }

    /**
     * The label above a chat message: like getTimeStr, always with the time of day.
     */
    public static String getChatTimeStr(long timeStamp) {
        switch (daysAgo(timeStamp)) {
            case 0:
                return format("HH:mm", timeStamp);
            case 1:
                return "昨天 " + format("HH:mm", timeStamp);
            default:
                return format(isThisYear(timeStamp) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", timeStamp);
        }
    }

    private static int daysAgo(long timeStamp) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeStamp * 1000);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 3600 * 1000.0));
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timeStamp * 1000);
        return calendar.get(Calendar.YEAR) == year;
    }

    private static String format(String pattern, long timeStamp) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp * 1000));
    }
}
