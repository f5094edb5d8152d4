/*
 * Runs the application's startup sequence with the given Application. It enables logging from the
 * debug flag and initializes the UI library context. It then creates the image and camera
 * directories, stores the cached-video directory in the config store and hands the temp directory
 * to the cache manager. Finally it starts the database layer, activity tracking and both image
 * loaders.
 */
package com.daltaria.orangeshare;

import android.app.Application;

import cn.alviro.xui.XuiContext;
import cn.alviro.xui.activity2.ActivityTracker;
import cn.alviro.xui.config.ConfigValue;
import cn.alviro.xui.config.Info;
import cn.alviro.xui.image.FrescoHelper;
import cn.alviro.xui.image.ImageLoaderManager;
import cn.alviro.xui.config.ConfigStore;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;

import com.daltaria.orangeshare.download.CacheManager;
import com.daltaria.orangeshare.storage.StoragePaths;
import com.raizlabs.android.dbflow.config.FlowManager;

public final class AppInitializer {
    public static String tag = "";
    public static boolean initialized = false;

    public static void init(Application app){
        //init base components
        LogUtil.setEnabled(BuildFlags.debugEnabled);
        XuiContext.init(app);

        //init app components
        FileUtils2.makeDirs(StoragePaths.imagesDir);
        FileUtils2.makeDirs(StoragePaths.cameraDir);
        Info info = new Info();
        info.value = StoragePaths.cachedVideoDir;
        ConfigStore.set(info);
        ConfigValue configValue = new ConfigValue();
        configValue.value = StoragePaths.tempDir;
        CacheManager.init(configValue);
        FlowManager.init(app);
        ActivityTracker.getInstance().register(app);

        // Both image loaders are given the cached image directory, but the manager's own image
        // cache directory is then pointed at internal data storage.
        ImageLoaderManager.getInstance().init(app,StoragePaths.cachedImageDir);
        ImageLoaderManager.getInstance().setImageCacheDir(StoragePaths.internalDataDir);
        FrescoHelper.initFresco(app,StoragePaths.cachedImageDir);
    }
}
