/*
 * Computes absolute directory paths once, as static constants set when the class is first used.
 * Each path ends with the platform separator, so file names can be appended directly. Internal
 * paths come from the app context's files and cache directories, and the rest from
 * XuiContext.getStorageRoot() or the public DCIM directory.
 */
package com.daltaria.orangeshare.storage;

import android.os.Environment;

import cn.alviro.xui.XuiContext;

import java.io.File;

public final class StoragePaths {
    /**
     * Class initialization calls XuiContext.getContext(), so the context must be available before
     * any field here is first read.
     */
    public static final String internalFilesDir = XuiContext.getContext().getFilesDir().getAbsolutePath() + File.separator;

    public static final String internalDataDir = internalFilesDir + "Data" + File.separator;

    public static final String internalCacheDir = XuiContext.getContext().getCacheDir().getAbsolutePath() + File.separator;

    public static final String cacheDataDir = internalCacheDir + "Data" + File.separator;

    /**
     * Child paths are built by plain concatenation, so this value must end with a separator for
     * them to form subdirectories.
     */
    public static final String storageRoot = XuiContext.getStorageRoot();

    public static final String videosDir = storageRoot + "Videos" + File.separator;

    public static final String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile() + File.separator + "Camera" + File.separator;

    public static final String recordedVideosDir = storageRoot + "Videos" + File.separator;

    public static final String imagesDir = storageRoot + "Images" + File.separator;

    public static final String storageCacheDir = storageRoot + "Cache" + File.separator;

    public static final String cachedImageDir = storageCacheDir + "Image" + File.separator;

    public static final String cachedVideoDir = storageCacheDir + "Video" + File.separator;

    public static final String tempDir = storageCacheDir + "Temp" + File.separator;

    /**
     * Mutable, unlike the path constants; nothing in this class reads or sets it.
     */
    public static boolean initialized = false;
}
