/*
 * Uploads a list of files, reporting per-file progress with an overall percentage, per-file
 * results, errors, the final result list and cancellation.
 */
package com.belvotia.core.module.upload;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 多个文件上传者
 */
public interface MultiFileUploader {
    void uploadAll(@NonNull List<UploadRequest> tasks, @NonNull MultiUploadListener listener);

    void cancel();

    String resolvePath(String localFile, String cosFile);

    /**
     * onUploadComplete receives the results of all files once the last one succeeds.
     */
    interface MultiUploadListener {
        void onProgressChanged(UploadRequest task, UploadResult result, int progress);
        void onUploadError(UploadResult result);
        void onUploadSucceed(UploadResult result);
        void onUploadComplete(List<UploadResult> resultList);
        void onCancel();
    }
}
