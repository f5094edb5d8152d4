/*
 * Uploads one file and reports progress, error, success or cancellation to a SingleUploadListener;
 * resolvePath computes the remote path used when the task does not give one.
 */
package com.belvotia.core.module.upload;

import android.support.annotation.NonNull;

/**
 * 单个上传者
 */
public interface SingleFileUploader {
    void upload(@NonNull UploadRequest task, @NonNull SingleUploadListener listener);

    void cancel();

    String resolvePath(String localFile, String cosFile);

    interface SingleUploadListener {
        void onProgressChanged(UploadRequest task, UploadResult result);
        void onUploadError(UploadResult result);
        void onUploadSucceed(UploadResult result);
        void onCancel(UploadRequest task);
    }
}
