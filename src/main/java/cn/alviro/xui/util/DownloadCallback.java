/*
 * Receives the result of a download task: the loaded bitmap or the saved file on success, or a
 * failure notice.
 */
package cn.alviro.xui.util;

import android.graphics.Bitmap;

import java.io.File;

public interface DownloadCallback {

    /**
     * 下载成功
     */
    void onDownLoadSuccess(Bitmap bitmap);

    /**
     * 下载成功
     */
    void onDownLoadSuccess(File file);
    /**
     * 下载失败
     */
    void onDownLoadFailed();
}
