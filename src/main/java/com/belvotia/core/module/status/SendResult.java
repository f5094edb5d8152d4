/*
 * Carries a status request together with counts of uploaded and total pictures. The counts start
 * at 0, and only this package or subclasses can set them.
 */
package com.belvotia.core.module.status;

/**
 * 动态核心模块发送结果，包括动态请求、上传的图片的总数、已经上传的图片数
 */
public class SendResult {

    public StatusRequest request;

    private int uploaded;
    private int total;

    public SendResult(StatusRequest request) {
        this.request = request;
    }

    public int getUploaded() {
        return uploaded;
    }

    protected void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }

    public int getTotal() {
        return total;
    }

    protected void setTotal(int total) {
        this.total = total;
    }
}
