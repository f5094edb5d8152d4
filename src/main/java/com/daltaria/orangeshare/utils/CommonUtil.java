package com.daltaria.orangeshare.utils;

import cn.alviro.xui.util.DateUtils;

/**
 * Small helpers of the course lists and the track screens.
 */
public final class CommonUtil {

    /**
     * Style of formatTime: the time relative to now ("刚刚", minutes, hours, yesterday, date).
     */
    public static final int STYLE_RELATIVE = 1;

    private CommonUtil() {
    }

    /**
     * Formats a time in milliseconds: STYLE_RELATIVE gives it relative to now, any other style the
     * date and minute.
     */
    public static String formatTime(long millis, int style) {
        String dateTime = DateUtils.formatMillis(millis, DateUtils.dateTimeFormat);
        if (style == STYLE_RELATIVE) {
            return DateUtils.formatRelativeTime(dateTime);
        }
        return DateUtils.formatMillis(millis, DateUtils.minuteFormat);
    }

    /**
     * True for the point (0, 0), which the trace service reports for a point without a position.
     */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return latitude == 0.0 && longitude == 0.0;
    }
}
