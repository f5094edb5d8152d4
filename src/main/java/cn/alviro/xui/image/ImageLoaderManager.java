/*
 * Wraps Universal Image Loader's global ImageLoader behind a class-load singleton. init creates
 * the cache directory and tries a 50 MiB LRU disk cache there, falling back to an unlimited one.
 * It then initializes ImageLoader with a weak memory cache and defaultOptions. The displayImage
 * overloads chain down to ImageLoader.displayImage, filling in defaultOptions and a null listener.
 * setImageCacheDir sets a separate directory that only buildCacheFilePath reads.
 */
package cn.alviro.xui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.Md5Util;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;

/**
 * Eager singleton, created when the class loads. The global ImageLoader stays unusable until init
 * runs.
 */
public final class ImageLoaderManager {
    private static ImageLoaderManager instance = new ImageLoaderManager();
    private String cacheDirectory;
    /**
     * Set only through setImageCacheDir. It is independent of the directory passed to init.
     */
    private String imageCacheDir;

    //DisplayOption
    private DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)// 启用外部缓存(sdcard)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .delayBeforeLoading(500)
            .build();

    //LoadingListener
    private ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            LogUtil.dumpXuid(imageUri, "load cancel");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            LogUtil.dumpXuid(imageUri, "load complete");
            FileUtils2.saveBitmapAsJpeg(loadedImage, buildCacheFilePath(imageUri));
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            LogUtil.dumpXuie(imageUri, failReason.getCause().getMessage());
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            LogUtil.dumpXuid(imageUri, "load start");
        }
    };

    private ImageLoaderManager() {
    }

    /**
     * Returns the same instance every time, whether or not init has been called.
     */
    public static ImageLoaderManager getInstance() {
        return instance;
    }

    /**
     * Requires setImageCacheDir first, because init only sets cacheDirectory. Without it, the
     * path starts with "null".
     */
    private String buildCacheFilePath(String imageUri) {
        // Hashing the URI gives each URI one stable file name, so reloading the same URI
        // overwrites the same file.
        String md5 = Md5Util.stringMd5(imageUri);
        return (imageCacheDir + File.separator + md5 + ".img");
    }

    /**
     * The directory is created before the cache is built, because LruDiskCache opens its journal
     * there. If that throws IOException, an unlimited cache with the same naming takes its place.
     */
    public void init(Context context, String imageCacheDir) {
        File file = new File(imageCacheDir);
        FileUtils2.makeDirs(imageCacheDir);

        this.cacheDirectory = imageCacheDir;
        DiskCache diskCache;
        try {
            // 50 * 1024 * 1024 is 52428800 bytes, and the cache holds at most 100 files.
            diskCache = new LruDiskCache(file, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            diskCache = new UnlimitedDiskCache(file, null, new HashCodeFileNameGenerator());
        }
        // Caps the dimensions of images held in memory at 240x400 and of images written to the
        // disk cache at 480x800.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(240, 400) // default = device screen dimensions
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3) // default
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO) // default
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .memoryCacheSizePercentage(13)
                .diskCache(diskCache)
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(defaultOptions)
                .writeDebugLogs() // Remove for release app
                .build();

        // This configures the process-wide ImageLoader, which is shared with anyone calling
        // getImageLoader.
        ImageLoader.getInstance().init(config);
    }

    public void setImageCacheDir(String imageCacheDir) {
        this.imageCacheDir = imageCacheDir;
    }

    /**
     * Uses defaultOptions: no memory caching, disk caching on, a 500 ms delay before loading, and
     * RGB_565 bitmaps.
     */
    public <V extends ImageView> void displayImage(final String imageUri, V v) {
        displayImage(imageUri, v, defaultOptions);
    }

    public <V extends ImageView> void displayImage(String imageUri, V imageView, DisplayImageOptions options) {
        displayImage(imageUri, imageView, options, null);
    }

    /**
     * ImageLoader throws IllegalStateException here if init has not run yet.
     */
    public <V extends ImageView> void displayImage(String imageUri, V imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(imageUri, imageView, options, listener);
    }

    /**
     * Returns the global loader directly, so calls made on it bypass defaultOptions.
     */
    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}
