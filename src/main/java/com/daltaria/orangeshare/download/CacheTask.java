/*
 * A Runnable download job, plus the callbacks it reports through: completion, error with a code,
 * progress and cancellation.
 */
package com.daltaria.orangeshare.download;

/**
 * 下载
 */
public interface CacheTask extends Runnable {

    interface CacheListener {

        void onCacheComplete(DownloadItem item);

        void onCacheError(int code, DownloadItem item);

        void onCacheProgress(DownloadItem item);

        void onCacheCancel(DownloadItem item);

    }

}
