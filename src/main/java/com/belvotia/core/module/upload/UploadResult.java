/*
 * Tracks one upload's progress and outcome, starting from a copy of the request's local path,
 * target name and hash. Setting the hash or the target name also writes it back into the request,
 * so the request object reflects what the upload reported.
 */
package com.belvotia.core.module.upload;

import android.support.annotation.NonNull;

/**
 * 上传请求结果，包括上传的进度、总字节数、上传字节数等信息
 */
public class UploadResult {

    private String fileHashCode; // 文件的哈希码
    private String localFile;    // 本地文件路径
    private String cosFile;      // 目标服务器文件名
    private long totalLength;    // 文件总长度
    private long uploadCount;    // 已经上传的长度
    private int progress;        // 进度百分比
    private int errorCode;       // 错误码

    protected UploadRequest request; // 上传请求

    public UploadResult(@NonNull UploadRequest request) {
        // Values are copied at construction; later changes made directly on the request are not
        // picked up here.
        localFile = request.getLocalFile();
        cosFile = request.getCosFile();
        fileHashCode = request.getFileHashCode();
        this.request = request;
    }

    public String getLocalFile() {
        return localFile;
    }

    protected void setProgress(int progress) {
        this.progress = progress;
    }

    protected void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    protected void setFileHashCode(String fileHashCode) {
        this.fileHashCode = fileHashCode;
        if (request != null) {
            // Kept in step with the request so that both report the same hash.
            request.setFileHashCode(fileHashCode);
        }
    }

    public String getFileHashCode() {
        return fileHashCode;
    }

    protected void setCosFile(String cosFile) {
        this.cosFile = cosFile;
        if (request != null) {
            request.setCosFile(cosFile);
        }
    }

    protected void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    protected void setUploadCount(long uploadCount) {
        this.uploadCount = uploadCount;
    }

    public String getCosFile() {
        return cosFile;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getUploadCount() {
        return uploadCount;
    }

    public int getProgress() {
        // Recomputed from the byte counts whenever both are positive: 250 of 1000 bytes gives 25,
        // and 999 of 1000 gives 99 because the division truncates. Otherwise the last value passed
        // to setProgress is returned.
        if (totalLength > 0 && uploadCount > 0) {
            progress = (int) ((uploadCount * 100 / totalLength));
        }
        return progress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "fileHashCode='" + fileHashCode + '\'' +
                ", localFile='" + localFile + '\'' +
                ", cosFile='" + cosFile + '\'' +
                ", totalLength=" + totalLength +
                ", uploadCount=" + uploadCount +
                ", progress=" + progress +
                ", errorCode=" + errorCode +
                ", request=" + request +
                '}';
    }
}
