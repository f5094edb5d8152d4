package com.daltaria.orangeshare.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.alviro.xui.util.StringUtil;

import com.daltaria.orangeshare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * Display options of the image loader for avatars and cover pictures. The url passed in is the
 * picture the view showed before: while the new one loads, that picture stays (when the memory
 * cache still holds it) instead of the default one.
 */
public final class ImageLoaderOptionUtils {

    private ImageLoaderOptionUtils() {
    }

    public static DisplayImageOptions getHeaderImageOption(String lastUrl, Context context) {
        return createOptions(R.mipmap.icon_head_default, lastUrl, context);
    }

    public static DisplayImageOptions createOptions(int defaultRes, String lastUrl, Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565);
        Drawable last = cachedDrawable(lastUrl, context);
        if (last != null) {
            builder.showImageOnLoading(last);
        } else {
            builder.showImageOnLoading(defaultRes);
        }
        return builder.build();
    }

    private static Drawable cachedDrawable(String url, Context context) {
        if (StringUtil.isBlank(url) || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        return bitmaps.isEmpty() ? null : new BitmapDrawable(context.getResources(), bitmaps.get(0));
    }
}
