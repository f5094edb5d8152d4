/*
 * Downloads one URL into a file in the cache directory and reports through a CacheListener. run
 * builds a fresh DownloadEntity, opens an HTTP connection and writes the body to a file named from
 * the URL's MD5. It then stores the file's MD5 and saves the entity, so DownloadItem.isComplete
 * can verify the file later. The cancelled flag is checked between stages and after every read;
 * each check that finds it set reports onCacheCancel and stops. Failures report -100 for URL or
 * connection setup and -102 for stream, file or read errors.
 */
package com.daltaria.orangeshare.download;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;
import cn.alviro.xui.util.Md5Util;
import cn.alviro.xui.util.MathUtils;

import com.belvotia.core.data.db.DownloadEntity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载任务
 */
public class DownloadTask implements CacheTask {

    private String url;
    /**
     * volatile, so a cancel set by the thread that called CacheManager.download is seen by the
     * running task.
     */
    private volatile boolean cancelled;
    private boolean started;
    private boolean isFinished;
    private CacheListener listener;
    /**
     * Counts setup failures within one run; run resets it to 0 when it starts.
     */
    private int errorCount;

    public DownloadTask(String url) {
        this.url = url;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void setListener(CacheListener listener){
        this.listener = listener;
    }

    public boolean isFinished() {
        return isFinished;
    }

    @Override
    public void run() {
        started = true;
        isFinished = false;
        errorCount = 0;

        // Each run starts from a new entity, so nothing from an earlier stored record is reused.
        // The entity is saved only after a full, uncancelled read; the failure and cancel paths
        // set fields on it but never save it.
        DownloadEntity entity = new DownloadEntity();
        entity.url = url;
        entity.urlMD5 = Md5Util.stringMd5(url);
        DownloadItem item = new DownloadItem(entity);

        if (cancelled){
            if (listener != null){
                listener.onCacheCancel(item);
            }
            return;
        }

        URL u = null;
        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            LogUtil.dumpXuie(url, "profile format error");
            errorCount++;
            entity.isError = true;
            if (listener != null){
                listener.onCacheError(-100, item);
            }
            return;
        }

        if (cancelled){
            if (listener != null){
                listener.onCacheCancel(item);
            }
            return;
        }

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) u.openConnection();
        } catch (IOException ex) {
            LogUtil.dumpXuie("open connection failed");
            errorCount++;
            entity.isError = true;
            if (listener != null){
                listener.onCacheError(-100, item);
            }
            return;
        }
        // These request headers are fixed; the connection is only made when getInputStream is
        // called below.
        urlConnection.setRequestProperty("Accept", "*/*");
        urlConnection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6,zh-TW;q=0.4");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");

        if (cancelled){
            if (listener != null){
                listener.onCacheCancel(item);
            }
            return;
        }

        InputStream inputStream = null;

        try {
            inputStream = urlConnection.getInputStream();
        } catch (IOException e) {
            LogUtil.dumpXuie("get input stream failed", url);
            FileUtils2.closeQuietly(inputStream);
            errorCount++;

            entity.isError = true;
            if (listener != null){
                listener.onCacheError(-102, item);
            }
            urlConnection.disconnect();
            return;
        }

        if (cancelled){
            if (listener != null){
                listener.onCacheCancel(item);
            }
            FileUtils2.closeQuietly(inputStream);
            urlConnection.disconnect();
            return;
        }

        // The file name is the URL's MD5 plus .tep, so repeated downloads of one URL reuse the
        // same file, which resetFile prepares first.
        entity.cacheFileName = Md5Util.stringMd5(url) + ".tep";
        String cacheFilePath = item.getFilePath();

        if (!FileUtils2.resetFile(cacheFilePath)) {
            LogUtil.dumpXuie("newBuilder cache file failed", cacheFilePath);
            errorCount++;
            entity.isError = true;
            if (listener != null){
                listener.onCacheError(-102, item);
            }
            urlConnection.disconnect();
            return;
        }
        OutputStream outputStream = FileUtils2.openOutputStream(cacheFilePath);
        if (outputStream == null) {
            LogUtil.dumpXuie("get local cache file output stream", entity.cacheFileName);
            errorCount++;
            entity.isError = true;
            if (listener != null){
                listener.onCacheError(-102, item);
            }
            urlConnection.disconnect();
            return;
        }

        if (cancelled){
            if (listener != null){
                listener.onCacheCancel(item);
            }
            FileUtils2.closeQuietly(outputStream);
            FileUtils2.closeQuietly(inputStream);
            urlConnection.disconnect();
            return;
        }

        // This is -1 when the server sends no length; progress callbacks are then skipped
        // entirely, and the total is taken from the bytes read once the stream ends.
        int contentLength = urlConnection.getContentLength();
        entity.totalLength = contentLength;

        byte[] buffer = new byte[1024];

        try {
            int n = 0;
            int step = 0;
            while ((n = inputStream.read(buffer)) != -1) {
                if (cancelled){
                    if (listener != null){
                        listener.onCacheCancel(item);
                    }
                    // Returning inside the try still runs the finally block, which disconnects and
                    // closes both streams.
                    return;
                }
                outputStream.write(buffer, 0, n);
                entity.cacheLength += n;
                // step holds the last reported percent, so progress fires only when the whole
                // percent rises. For example, if every read fills the buffer, a 10000-byte body
                // reports at 10, 20, 30 and so on.
                if (contentLength > 0) {
                    int p = (int) (MathUtils.divide(entity.cacheLength, entity.totalLength) * 100.0);
                    if (p > step) {
                        step = p;
                        if (listener != null){
                            listener.onCacheProgress(item);
                        }
                    }
                }
            }
            if (contentLength < 0) {
                entity.totalLength = entity.cacheLength;
            }
            // The hash is taken before the cancel check and the save; DownloadItem.isComplete
            // later compares the file against it.
            entity.cacheFileMD5 = Md5Util.fileMd5(new File(item.getFilePath()));
            if (cancelled){
                if (listener != null){
                    listener.onCacheCancel(item);
                }
                return;
            }

            // This is the only place the entity is saved, after a full, uncancelled read.
            entity.save();

            if (listener != null){
                listener.onCacheComplete(item);
            }
        } catch (IOException e) {
            // On a read or write failure the listener gets -102 and nothing is saved.
            LogUtil.dumpXuie(url, "read entity error");
            if (listener != null){
                listener.onCacheError(-102, item);
            }
        } finally {
            urlConnection.disconnect();
            FileUtils2.closeQuietly(inputStream);
            FileUtils2.closeQuietly(outputStream);
        }

        // Reached only when the try block finishes without returning, that is, after a save or a
        // read error. Early returns and cancels leave isFinished false.
        isFinished = true;

    }

}
