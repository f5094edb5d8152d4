package com.daltaria.orangeshare.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The days a date picker offers. getDatatime lists them from the first day of the given month, so
 * the given day stands at position day - 1; getCurentData gives today's day of the month, which
 * is today's 1-based position in the list built for today.
 */
public final class DateTimeUtils {

    /**
     * How many days after the given day the list runs on.
     */
    public static final int DAYS_AFTER = 30;

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private DateTimeUtils() {
    }

    public static class DateEntity {
        public int temp_yy;
        /** 1 to 12. */
        public int temp_mm;
        public int temp_dd;
        /** The day of the week, "周一" to "周日". */
        public String temp_we;
    }

    /**
     * Today's day of the month, 1 to 31.
     */
    public static int getCurentData() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The days from the first of month (1 to 12) of year through DAYS_AFTER days after the given
     * day, across month and year ends.
     */
    public static List<DateEntity> getDatatime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        List<DateEntity> days = new ArrayList<>();
        int count = day + DAYS_AFTER;
        for (int i = 0; i < count; i++) {
            DateEntity entity = new DateEntity();
            entity.temp_yy = calendar.get(Calendar.YEAR);
            entity.temp_mm = calendar.get(Calendar.MONTH) + 1;
            entity.temp_dd = calendar.get(Calendar.DAY_OF_MONTH);
            entity.temp_we = WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            days.add(entity);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
