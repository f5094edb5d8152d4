package cn.alviro.xui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import cn.alviro.xui.config.ConfigHelper;

/**
 * 封装了{@link SharedPreferences}，采用单例模式，并提供了同步方法。
 */
@SuppressLint("ApplySharedPref")
public final class PrefsHelper {
    /** <code>instances</code> PrefsHelper实例缓存 */
    private static SimpleArrayMap<String, PrefsHelper> instances = new SimpleArrayMap<String, PrefsHelper>();
    /** 参数存储 */
    private SharedPreferences preferences;

    /**
     * Needs ConfigHelper's application to be available before the first instance is created.
     */
    private PrefsHelper(String name) {
        preferences = ConfigHelper.getApplication().getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    /**
     * 获取PrefsHelper实例，使用默认参数文件名
     * 
     * @see {@link #getNamedInstance(String)}
     */
    public static PrefsHelper getInstance() {
        // Uses the "preference" file.
        return getNamedInstance(null);
    }

    /**
     * 获取PrefsHelper实例，使用指定的参数文件名
     */
    public static PrefsHelper getNamedInstance(String name) {
        // null, empty and whitespace-only names all share the "preference" file.
        if (isBlank(name)) {
            name = "preference";
        }
        // One helper per file name, cached for the life of the process.
        PrefsHelper helper = instances.get(name);
        if (helper == null) {
            helper = new PrefsHelper(name);
            instances.put(name, helper);
        }
        return helper;
    }

    /**
     * True for null, empty or whitespace-only, using Character.isWhitespace.
     */
    private static boolean isBlank(String str) {
        if (str != null) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(str.charAt(i))) return false;
            }
        }

        return true;
    }

    /**
     * 异步写入
     * 
     * @param key
     * @param value
     * @see #putInt2
     */
    public void putInt3(@NonNull String key, int value) {
        putInt2(key, value, false);
    }

    /**
     * 写入int数据
     * 
     * @param key
     *            Cannot be <code>null</code>.
     * @param value
     *            存放的数据
     * @param sync
     *            是否同步存储
     */
    public void putInt2(@NonNull String key, int value, boolean sync) {
        if (sync) {
            // commit writes to disk before returning; apply updates memory at once and writes in
            // the background.
            preferences.edit().putInt(key, value).commit();
        } else {
            preferences.edit().putInt(key, value).apply();
        }
    }

    /**
     * 异步写入
     * 
     * @param key
     * @param value
     * @see #putString2
     */
    public void putString3(@NonNull String key, @NonNull String value) {
        putString2(key, value, false);
    }

    /**
     * 写入String数据
     * 
     * @param key
     *            Cannot be <code>null</code>.
     * @param value
     *            存放的数据
     * @param sync
     *            是否同步存储
     */
    public void putString2(@NonNull String key, @NonNull String value,
            boolean sync) {
        // Same sync rule as putInt2.
        if (sync) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * 取出key的值
     * 
     * @param key
     *            Cannot be <code>null</code>.
     * @param defValue
     *            参数不存在返回的默认值
     * @return
     * @see {@link SharedPreferences#getInt(String, int)}
     */
    public int getInt(@NonNull String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key holds a value that is not an int.
        return preferences.getInt(key, defValue);
    }

    /**
     * 取出key的值
     * 
     * @param key
     *            Cannot be <code>null</code>.
     * @param defValue
     *            参数不存在返回的默认值
     * @return
     * @see {@link SharedPreferences#getString(String, String)}
     */
    public String getString(@NonNull String key, @NonNull String defValue) {
        return preferences.getString(key, defValue);
    }

}
