package cn.alviro.xui;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Process-wide holder of the application Context, set once at start-up, and of the app's storage
 * root on external storage.
 */
public final class XuiContext {

    public static Context context;

    private XuiContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The app's folder on external storage, ending with a separator.
     */
    public static String getStorageRoot() {
        return new File(Environment.getExternalStorageDirectory(), context.getPackageName()).getAbsolutePath() + File.separator;
    }

    public static String getStoragePath() {
        return getStorageRoot();
    }
}
