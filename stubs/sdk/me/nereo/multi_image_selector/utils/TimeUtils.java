/*
 * Stand-in for multi_image_selector's time helper (not the real library): a length in seconds as
 * mm:ss, or h:mm:ss from an hour on.
 */
package me.nereo.multi_image_selector.utils;

import java.util.Locale;

public class TimeUtils {

    public static String getTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
