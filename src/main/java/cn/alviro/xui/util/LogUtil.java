/*
 * Formats log messages on the calling thread and hands them to a background LogWorker through the
 * shared blocking queue. The static block starts that worker thread once, when the class is first
 * loaded. Every method is gated by the enabled flag, which starts from the build's debug setting
 * and can be changed at run time with setEnabled. The deprecated dump methods skip the queue and
 * print straight to standard output.
 */
package cn.alviro.xui.util;

import android.util.Log;

import cn.alviro.xui.BuildConfig;

import java.util.concurrent.LinkedBlockingQueue;

public class LogUtil {

    /**
     * One queued message; LogWorker reads level to choose which Log method writes it.
     */
    static class LogEntry {
        public LogEntry(int level, String message) {
            this.level = level;
            this.message = message;
        }

        /** 1:debug 2:error 3:info */
        public int level;
        public String message;
    }

    private static boolean enabled = BuildConfig.DEBUG;

    /** <code>queue</code> LogEntry的阻塞队列，用于异步日志 */
    volatile static LinkedBlockingQueue<LogEntry> queue = new LinkedBlockingQueue<LogEntry>();

    static {
        new Thread(LogWorker.getInstance()).start();
    }

    public static String getClassName(Object object) {
        return object.getClass().getSimpleName();
    }

    @Deprecated
    public static String dumpXuid(Object... objects) {
        // Every line of the joined text gets the tag, e.g. ("a\nb", 1) gives "[XUID]a\n[XUID]b 1
        // "; null comes back when disabled or when the varargs array itself is null.
        if (enabled && null != objects) {
            StringBuffer buffer = joinObjects(objects);
            String string = "[XUID]"
                    + buffer.toString().replaceAll("\n", "\n[XUID]");
            System.out.println(string);
            return string;
        }
        return null;
    }

    private static void enqueue(LogEntry entry) {
        try {
            queue.add(entry);
        } catch (Exception e) {
            Log.e("XUI",
                    String.format("LogUtil appendToQueue %s",
                            e.getLocalizedMessage()));
        }
    }

    public static void debug(String format, Object... args) {
        // String.format runs only when enabled, so disabled calls do no formatting work.
        if (enabled) {
            String message = String.format(format, args);
            LogUtil.enqueue(new LogEntry(1, message));
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @Deprecated
    public static String dumpXuie(Object... objects) {
        if (enabled && null != objects) {
            StringBuffer buffer = joinObjects(objects);
            String string = "[XUIE]"
                    + buffer.toString().replaceAll("\n", "\n[XUIE]");
            System.out.println(string);
            return string;
        }
        return null;
    }

    public static void error(String format, Object... args) {
        if (enabled) {
            String message = String.format(format, args);
            LogUtil.enqueue(new LogEntry(2, message));
        }
    }

    /**
     * Each object is followed by one space, so the result ends with a trailing space; null
     * elements append "null".
     */
    private static StringBuffer joinObjects(Object... objects) {
        StringBuffer buffer = new StringBuffer();
        for (Object object : objects) {
            buffer.append(object);
            buffer.append(" ");
        }
        return buffer;
    }

}
