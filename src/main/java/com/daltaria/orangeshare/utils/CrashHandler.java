/*
 * Writes a crash report file for every uncaught exception and then hands the exception to the
 * handler that was installed before. init must run first: it stores the application context and
 * registers the singleton once, remembering the previous default handler. uncaughtException calls
 * saveCrashInfo, which builds a text report and writes it to a new timestamped file under
 * getCrashDir. A write failure is swallowed so that the chaining still happens.
 */
package com.daltaria.orangeshare.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Installs itself as the default handler of uncaught exceptions: each crash is written to a file
 * in the app's "crash" folder (time, app version, device and stack trace), then the previous
 * handler runs as before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly, so every init call configures the same handler.
     */
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    /**
     * The handler that was installed before init; it may be null.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is kept because the handler lives as long as the process.
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init sees this handler as the current one and keeps the first saved handler, so
        // the handler never chains to itself.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    /**
     * The folder the crash files are written to.
     */
    public File getCrashDir() {
        // Under the app's private files directory; context is set only by init, so init must come
        // first.
        return new File(context.getFilesDir(), "crash");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            // Failures creating the folder or writing the file surface here as IOException.
            saveCrashInfo(thread, throwable);
        } catch (IOException ignored) {
            // the previous handler still runs
        }
        if (defaultHandler != null) {
            // The same thread and throwable are passed on unchanged.
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private File saveCrashInfo(Thread thread, Throwable throwable) throws IOException {
        // One Date is used for both the time line and the file name, so the two always agree.
        Date now = new Date();
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        StringBuilder text = new StringBuilder();
        // Locale.US keeps the digits of the formatted time in ASCII.
        text.append("time: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append('\n');
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            text.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
            // no version line
        }
        text.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
            .append(", Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        text.append("thread: ").append(thread.getName()).append('\n');
        text.append(stack);

        File dir = getCrashDir();
        // An existing folder is reused; when it cannot be created, the IOException skips the
        // write.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Milliseconds in the name give two crashes within the same second separate files.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log");
        // The stream is closed even when the write fails, and the report is written as UTF-8
        // bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }
}
