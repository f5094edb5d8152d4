/*
 * Read-only view over one DownloadEntity. It reports completeness and percent progress, and gives
 * the cache file path built from the directory held by CacheManager, which must already be
 * initialized.
 */
package com.daltaria.orangeshare.download;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.db.DownloadEntity;

import java.io.File;

/**
 * 下载项
 */
public class DownloadItem {

    private DownloadEntity entity;

    protected DownloadItem(DownloadEntity entity) {
        this.entity = entity;
    }

    public boolean isComplete() {
        // Complete means the lengths match, the error flag is clear, the file exists, and its MD5
        // is non-blank and equal to the stored hash. Any failed check gives false.
        if (entity.totalLength != entity.cacheLength || entity.isError) {
            return false;
        }
        String path = getFilePath();
        if (FileUtils2.isFileExists(path)) {
            String md5 = Md5Util.fileMd5(new File(path));
            if (StringUtil.isBlank(md5)) {
                return false;
            }
            return md5.equals(entity.cacheFileMD5);
        } else {
            return false;
        }
    }

    public int getProgress() {
        // Unknown or empty lengths give 0. Otherwise 512 of 2048 bytes gives 25, truncated by the
        // int cast.
        if (entity.totalLength < 1 || entity.cacheLength < 1) {
            return 0;
        }
        return (int) (entity.cacheLength * 100 / entity.totalLength);
    }

    public String getUrl() {
        return entity.url;
    }

    public String getFileName() {
        return entity.cacheFileName;
    }

    public String getFilePath() {
        return CacheManager.getInstance().getCacheDir() + entity.cacheFileName;
    }

}
