/*
 * Uploads a list of pictures one after another through a single PictureUploader and reports an
 * overall percentage based on the original file sizes. The uploader sends compressed copies whose
 * lengths differ from the originals, so progress for each file is scaled back to the original's
 * length. Batch checks, ordering, error handling and cancellation follow the same steps as
 * SequentialFileUploader.
 */
package com.belvotia.core.module.upload;

import android.support.annotation.NonNull;

import cn.alviro.xui.util.FileUtils2;
import cn.alviro.xui.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 顺序图片上传者
 */

public class SequentialPictureUploader implements MultiFileUploader {
    /**
     * One PictureUploader is reused, so the pictures are compressed and sent one at a time.
     */
    private SingleFileUploader uploader = new PictureUploader();
    private List<UploadRequest> pendingTasks = new ArrayList<>();
    private List<UploadResult> completedResults = new ArrayList<>();
    private MultiUploadListener listener;
    private long uploadedBytes;
    private long totalBytes;
    private boolean cancelled = false;

    @Override
    public String resolvePath(String localFile, String cosFile) {
        return uploader.resolvePath(localFile, cosFile);
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (uploader != null) {
            uploader.cancel();
        }
    }

    @Override
    public void uploadAll(@NonNull List<UploadRequest> tasks, @NonNull MultiUploadListener listener) {
        cancelled = false;
        completedResults.clear();
        pendingTasks.clear();
        pendingTasks.addAll(tasks);
        this.listener = listener;
        uploadedBytes = 0L;
        totalBytes = 0L;
        // Resets the adapter's percentage for the new batch.
        listenerAdapter.lastPercent = 0;
        for (int i = 0; i < pendingTasks.size(); i++) {
            UploadRequest task = pendingTasks.get(i);
            File file = new File(task.getLocalFile());
            boolean exit = file.exists();
            boolean isFile = file.isFile();
            // The first missing file or directory reports error -111 and ends the batch before any
            // upload starts.
            if (!exit || !isFile) {
                LogUtil.error("uploadMultiFileTask file check %s exit:%b isFile:%b",
                        task.getLocalFile(), exit, isFile);
                UploadResult result = new UploadResult(task);
                result.setErrorCode(-111);
                listener.onUploadError(result);
                return;
            }
            totalBytes += FileUtils2.getFileLength(task.getLocalFile());
        }
        // An empty list completes at once with an empty result list.
        if (pendingTasks.isEmpty()) {
            listener.onUploadComplete(new ArrayList<UploadResult>());
        } else {
            uploader.upload(pendingTasks.remove(0), listenerAdapter);
        }
    }

    private PictureUploadAdapter listenerAdapter = new PictureUploadAdapter();

    class PictureUploadAdapter implements SingleFileUploader.SingleUploadListener {
        int lastPercent;

        /**
         * Scales bytes sent of the compressed copy to the original file's length. Example:
         * original 2000 bytes, copy 500, 250 sent gives current = 250 * 2000 / 500 = 1000. With a
         * total of 4000 and nothing finished, that is 1000 * 100 / 4000 = 25.
         */
        @Override
        public void onProgressChanged(UploadRequest request, UploadResult result) {
            long fileLength = FileUtils2.getFileLength(request.getLocalFile());
            // A total length of 0 counts as no progress, which avoids dividing by zero.
            long current = result.getTotalLength() > 0
                    ? result.getUploadCount() * fileLength / result.getTotalLength() : 0L;
            long percentLong = ((current + uploadedBytes) * 100L) / totalBytes;
            if (percentLong <= lastPercent) {
                return;
            }
            lastPercent = (int) percentLong;
            listener.onProgressChanged(request, result, lastPercent);
        }

        @Override
        public void onUploadError(UploadResult result) {
            listener.onUploadError(result);
        }

        @Override
        public void onUploadSucceed(UploadResult result) {
            if (!cancelled) {
                // Counts the original sizes of finished files so that progress for the next file
                // starts from this point.
                uploadedBytes = totalBytes;
                // The current file was removed from pendingTasks when it started, so subtracting
                // the pending files leaves the current file counted as finished.
                for (UploadRequest pending : pendingTasks) {
                    uploadedBytes -= FileUtils2.getFileLength(pending.getLocalFile());
                }
                listener.onUploadSucceed(result);
                completedResults.add(result);
                // When nothing is pending, all results go to onUploadComplete; otherwise the next
                // picture starts.
                if (pendingTasks.isEmpty()) {
                    listener.onUploadComplete(completedResults);
                } else {
                    uploader.upload(pendingTasks.remove(0), listenerAdapter);
                }
            }
        }

        @Override
        public void onCancel(UploadRequest request) {
            listener.onCancel();
        }
    }
}
