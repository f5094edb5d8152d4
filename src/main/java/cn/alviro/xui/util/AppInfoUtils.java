/*
 * Reads details about the running device and about the app's own package, using the application
 * context from XuiContext. Each package lookup catches any exception, logs it through
 * LogUtil.dumpXuie and returns a fallback value instead of throwing.
 */
package cn.alviro.xui.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.alviro.xui.XuiContext;

/**
 * 用途： 提供android  app 相关信息
 */
public final class AppInfoUtils {


    public static String getOsVersion() {

        return Build.VERSION.RELEASE; // 如 7.1.1 ，10 。

    }

    /**
     * Returns the string stored under key in the app's manifest meta-data. It returns null when
     * the key is missing, when the value is not a string, or when the lookup fails.
     */
    public static String getMetaData(String key) {

        String value = null;
        try {
            ApplicationInfo appInfo = XuiContext.getContext().getPackageManager().getApplicationInfo(XuiContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. The exception this raises
            // is caught below, so the method still returns null.
            value = appInfo.metaData.getString(key);
        } catch (Exception e) {
            LogUtil.dumpXuie(new Object[]{"getApplicationInfo", e.getMessage()});
        }

        return value;
    }

    public static String getDeviceModel() {
        // Returns the manufacturer and the model joined by a single space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    } //手机型号 xiaomi mix 2s；/

    public static String getVersionName() {

        // The empty string is the fallback when the package lookup fails.
        String version = "";

        try {
            version = XuiContext.getContext().getPackageManager().getPackageInfo(XuiContext.getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogUtil.dumpXuie(new Object[]{"getEntity version name", e.getMessage()});
        }
        return version;

    }
    /*
     *
     * 返回apk version  code
     *
     * */

    public static int getVersionCode() {

        // 0 is the fallback when the lookup fails, so callers cannot tell a failure from a
        // declared code of 0.
        int version = 0;

        try {
            version = XuiContext.getContext().getPackageManager().getPackageInfo(XuiContext.getContext().getPackageName(), 0)
                    .versionCode;
        } catch (Exception e) {
            LogUtil.dumpXuie(new Object[]{"getEntity version name", e.getMessage()});
        }
        return version;

    }


}
