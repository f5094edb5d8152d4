/*
 * Describes one file upload: the local path, an optional target name in cloud storage, a content
 * hash and a cache flag. The target name and hash can be filled in later from UploadResult through
 * the protected setters.
 */
package com.belvotia.core.module.upload;

/**
 * 上传请求，包括本地文件、上传目标文件、是否使用缓存等设置
 */
public class UploadRequest {

    private String localFile;
    private String cosFile;
    private String fileHashCode;

    /**
     * Caching stays on unless setUseCache(false) is called.
     */
    private boolean useCache = true;

    /**
     * 生成上传请求，传入本地文件的路径
     */
    public UploadRequest(String localFile) {
        // Without a target name, cosFile stays null until a result sets it.
        this.localFile = localFile;
    }

    /**
     * 生成上传请求，传入本地文件的路径和云端文件名
     */
    public UploadRequest(String localFile, String cosFile) {
        this.localFile = localFile;
        this.cosFile = cosFile;
    }

    public String getLocalFile() {
        return localFile;
    }

    protected void setFileHashCode(String fileHashCode) {
        this.fileHashCode = fileHashCode;
    }

    /**
     * 设置使用缓存
     */
    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public String getFileHashCode() {
        return fileHashCode;
    }

    protected void setCosFile(String cosFile) {
        this.cosFile = cosFile;
    }

    public String getCosFile() {
        return cosFile;
    }

    public boolean isUseCache() {
        return useCache;
    }

    @Override
    public String toString() {
        return "UploadRequest{" +
                "fileHashCode='" + fileHashCode + '\'' +
                ", localFile='" + localFile + '\'' +
                ", cosFile='" + cosFile + '\'' +
                ", useCache=" + useCache +
                '}';
    }
}
