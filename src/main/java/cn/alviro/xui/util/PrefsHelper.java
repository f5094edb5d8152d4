package cn.alviro.xui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.util.SimpleArrayMap;

import cn.alviro.xui.config.ConfigHelper;

/**
 * 封装了{@link SharedPreferences}，采用单例模式，并提供了同步方法。
 * The app's key/value store names (PreferenceStore, PreferenceHelper, KeyValueCache, Prefs, ...)
 * point here, so a value written under one is read under the others.
 */
@SuppressLint("ApplySharedPref")
public final class PrefsHelper {
    /** <code>instances</code> PrefsHelper实例缓存 */
    private static SimpleArrayMap<String, PrefsHelper> instances = new SimpleArrayMap<String, PrefsHelper>();
    /** Suffix of the key that holds a value's expiry time, in milliseconds. */
    private static final String EXPIRE_SUFFIX = ".expire";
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
     * @see #putInt
     */
    public void putInt(@NonNull String key, int value) {
        putInt(key, value, false);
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
    public void putInt(@NonNull String key, int value, boolean sync) {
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
     * @see #putString
     */
    public void putString3(@NonNull String key, @NonNull String value) {
        putString(key, value, false);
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
    public void putString(@NonNull String key, @NonNull String value,
            boolean sync) {
        // Same sync rule as putInt.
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

    /**
     * The stored text, or null when there is none or it has expired (see putStringExpire).
     */
    public String getString(@NonNull String key) {
        long expiresAt = preferences.getLong(key + EXPIRE_SUFFIX, 0L);
        if (expiresAt > 0L && System.currentTimeMillis() >= expiresAt) {
            remove(key);
            return null;
        }
        return preferences.getString(key, null);
    }

    public void putString(@NonNull String key, String value) {
        preferences.edit().putString(key, value).remove(key + EXPIRE_SUFFIX).apply();
    }

    /**
     * Stores the text for the given number of seconds; getString answers null after that.
     */
    public void putStringExpire(@NonNull String key, String value, int seconds) {
        preferences.edit().putString(key, value)
                .putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + seconds * 1000L).apply();
    }

    public boolean getBoolean(@NonNull String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(@NonNull String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(@NonNull String key) {
        preferences.edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
    }

}
