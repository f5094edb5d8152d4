/*
 * Process-wide download cache. init builds the single instance from a config value that holds the
 * cache directory, and getInstance returns null until that has happened. Downloads are recorded as
 * DownloadEntity rows found by the MD5 of their URL. download either reports an already complete
 * cache entry at once or starts a DownloadTask, and delete removes both the record and its file.
 * Running tasks are tracked weakly per URL hash, so a repeated request cancels the earlier task.
 */
package com.daltaria.orangeshare.download;

import cn.alviro.xui.config.ConfigValue;
import cn.alviro.xui.thread.ThreadUtil;
import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.Md5Util;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.DownloadEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 下载管理
 */
public final class CacheManager {

    /**
     * Keyed by URL MD5. Weak references let finished tasks be collected, so a missing or cleared
     * entry just means there is no earlier task to cancel.
     */
    private HashMap<String, WeakReference<DownloadTask>> tasks = new HashMap<>();
    private String cacheDir;

    private static CacheManager instance = null;

    private CacheManager(String cacheDir) {
        // Guarantees a trailing separator so file names can be appended directly; for example,
        // /x/cache becomes /x/cache/.
        this.cacheDir = cacheDir + (cacheDir.endsWith(File.separator) ? "" : File.separator);
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * A null config only logs and leaves instance unchanged, so getInstance may still return null.
     */
    public static void init(ConfigValue value){
        if (value == null){
            LogUtil.dumpXuie("cache config null");
        }else {
            instance = new CacheManager(value.value);
        }
    }

    private DownloadEntity findEntity(String url) {
        DownloadEntity entity = null;
        // The stored record is looked up by the URL's MD5 hash, not by the raw URL.
        entity = DataRepository.getInstance().getDownloadByUrl(Md5Util.stringMd5(url));
        if (entity == null) {
            return null;
        }
        return entity;
    }

    public DownloadItem getItem(String url) {
        DownloadEntity entity = findEntity(url);
        if (entity == null) {
            return null;
        }
        return new DownloadItem(entity);
    }

    public DownloadTask download(String url, CacheTask.CacheListener listener) {
        DownloadItem item = getItem(url);
        // An already complete entry calls onCacheComplete synchronously on the caller's thread and
        // returns null, so callers must accept a null task.
        if (item != null && item.isComplete()) {
            if (listener != null) {
                listener.onCacheComplete(item);
            }
            return null;
        }

        String urlMD5 = Md5Util.stringMd5(url);
        DownloadTask task = null;

        WeakReference<DownloadTask> before = tasks.get(urlMD5);
        if (before != null) {
            DownloadTask bTask = before.get();
            if (bTask != null) {
                // This only sets the earlier task's cancel flag; that task then reports
                // onCacheCancel to its own listener at its next check.
                bTask.cancel();
            }
        }

        task = new DownloadTask(url);
        task.setListener(listener);
        tasks.put(urlMD5, new WeakReference<>(task));
        // ThreadUtil.execute runs the task, so the remaining callbacks come from that execution
        // rather than from this call.
        ThreadUtil.execute(task);
        return task;

    }

    public String getCacheDir() {
        return cacheDir;
    }

    public boolean delete(String url) {
        DownloadEntity entity = findEntity(url);
        if (entity != null) {
            // The record is deleted first, and the file path is then rebuilt from the entity's
            // file name. When no record exists, the method returns false and touches no files.
            entity.delete();
            DownloadItem item = new DownloadItem(entity);
            String cacheFile = item.getFilePath();FileUtils2.deleteRecursively(cacheFile);
            return true;
        }
        return false;
    }

}
