package com.daltaria.orangeshare.ui.poputils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class UtilScreenCapture {

    /**
     * Captures only the first child of the content view, so the status and title bars are
     * excluded. Returns null if anything fails.
     */
    public static Bitmap getDrawing(Activity activity) {
        Bitmap bitmap = null;
        try {
            View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            view.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Adds the status bar top to the gap above the content view, which gives the content view's
     * top. For example, 72 + (240 - 72) = 240. Returns 0 on failure.
     */
    private static int getOtherHeight(Window activity) {
        //获取状态栏和标题栏高度
        int otherHeight = 0;
        try {
            Rect statusBarRect = new Rect();
            activity.getDecorView().getWindowVisibleDisplayFrame(statusBarRect);
            int statusBarHeight = statusBarRect.top;//状态栏高度
            int contentViewTop = activity.findViewById(android.R.id.content).getTop();
            int titleBarHeight = contentViewTop - statusBarHeight;
            otherHeight = statusBarHeight + titleBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return otherHeight;
    }

    public static Bitmap getScreenshot(Activity activity) {
        Bitmap bitmap = null;
        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setDrawingCacheEnabled(true);
            decorView.buildDrawingCache(true);
            Bitmap drawingCache = decorView.getDrawingCache();
            int otherHeight = getOtherHeight(window);
            // Drops the top otherHeight rows. For example, a 1920-pixel cache minus 240 leaves a
            // 1680-pixel-high bitmap.
            bitmap = Bitmap.createBitmap(drawingCache, 0, otherHeight, drawingCache.getWidth(), drawingCache.getHeight() - otherHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
