/*
 * Sets up the core layer once per process through one eagerly created instance. init builds the
 * storage paths on external storage, creates those folders, starts the UI, cache, database and
 * Stetho libraries, then takes the singleton user, IM, upload, status and push modules. The path
 * fields are public statics that stay null until init has run, and the module getters return null
 * before then. A second init call returns at once.
 */
package com.belvotia.core;

import android.content.Context;
import android.os.Environment;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.cache.CacheManager;
import cn.alviro.xui.util.FileUtils2;

import com.facebook.stetho.Stetho;
import com.belvotia.core.module.im.ImApi;
import com.belvotia.core.module.im.ImManager;
import com.belvotia.core.module.push.PushFilters;
import com.belvotia.core.module.push.PushModule;
import com.belvotia.core.module.status.StatusSendManager;
import com.belvotia.core.module.status.StatusSender;
import com.belvotia.core.module.upload.DefaultUploadFactory;
import com.belvotia.core.module.upload.UploadFactory;
import com.belvotia.core.module.user.UserCoreApi;
import com.belvotia.core.module.user.UserCoreModule;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public final class CoreManager {
    private static Context context;
    /**
     * Read when the class loads, so unlike the paths below it is set even before init runs.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * 应用sdcard根目录
     */
    public static String rootPath;
    /**
     * 缓存文件目录
     */
    public static String cachePath;
    /**
     * 应用数据目录
     */
    public static String dataPath;
    /**
     * 临时数据存放目录
     */
    public static String tempPath;
    public static String aCachePath;


    private static CoreManager instance = new CoreManager();
    private UserCoreApi configModule;
    private ImApi storageModule;
    private UploadFactory accountModule;
    private StatusSender deviceModule;
    private PushFilters pushModule;

    /**
     * Makes every init call after the first do nothing; it is never reset.
     */
    private boolean initialized = false;

    private CoreManager() {

    }

    public static CoreManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        CoreManager.context = context;
        // With external storage at /storage/emulated/0 and package a.b, rootPath is
        // /storage/emulated/0/ plus the fixed folder plus a.b/, and cachePath below is that plus
        // cache/; every path here ends with a separator except aCachePath.
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YouErBang" + File.separator + context.getPackageName() + File.separator;
        cachePath = rootPath + "cache" + File.separator;
        dataPath = rootPath + "data" + File.separator;
        tempPath = rootPath + "temp" + File.separator;
        // Lies in the app's internal cache directory, not on external storage, and is not created
        // by the makeDirs calls that follow.
        aCachePath = context.getCacheDir().getAbsolutePath() + File.separator + "ACache";
        FileUtils2.makeDirs(rootPath);
        FileUtils2.makeDirs(cachePath);
        FileUtils2.makeDirs(dataPath);
        FileUtils2.makeDirs(tempPath);
        XuiContext.init(context);
        CacheManager.init(aCachePath);
        FlowManager.init(context);
        Stetho.initializeWithDefaults(context);

        configModule = UserCoreModule.getInstance();
        storageModule = ImManager.getInstance();
        accountModule = DefaultUploadFactory.getInstance();
        deviceModule = StatusSendManager.getInstance();
        pushModule = PushModule.getInstance();
        // A user still signed in from an earlier run gets back the statuses left unsent.
        deviceModule.restore();

        // RxJavaPlugins.setErrorHandler throws IllegalStateException once the plugins are locked
        // down, so the handler is set only while they are not.
        if (!RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(ErrorConsumer.getInstance());
        }
    }


    public Context getContext() {
        return context;
    }


    public UserCoreApi getConfigModule() {
        return configModule;
    }


    public UploadFactory getAccountModule() {
        return accountModule;
    }

    public StatusSender getDeviceModule() {
        return deviceModule;
    }

}
