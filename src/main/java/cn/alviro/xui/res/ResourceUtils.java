/*
 * Static shortcuts that read resources through the context held by ThreadUtil, fetched again on
 * each call, so that context must be set before any use.
 */
package cn.alviro.xui.res;

import android.graphics.drawable.Drawable;

import cn.alviro.xui.thread.ThreadUtil;

public final class ResourceUtils {

    public static String getString(int resourceId) {
        return ThreadUtil.getContext().getResources().getString(resourceId);
    }

    public static int getColor(int resourceId) {
        return ThreadUtil.getContext().getResources().getColor(resourceId);
    }

    /**
     * getDimensionPixelSize rounds to whole pixels and turns a nonzero value into at least 1, so
     * 0.4px gives 1. getDimension below returns the unrounded float.
     */
    public static int getDimen(int resourceId) {
        return ThreadUtil.getContext().getResources().getDimensionPixelSize(resourceId);
    }

    public static String[] getStringArray(int resourceId) {
        return ThreadUtil.getContext().getResources().getStringArray(resourceId);
    }

    public static Drawable getDrawable(int resourceId) {
        return ThreadUtil.getContext().getResources().getDrawable(resourceId);
    }

    public static float getDimension(int resourceId) {
        return ThreadUtil.getContext().getResources().getDimension(resourceId);
    }
}
