/*
 * Stand-in for the COS v4 upload SDK's base request (not the real SDK): each request gets its own
 * id, by which the client can cancel it, and names its bucket and remote path.
 */
package com.tencent.cos.model;

import java.util.concurrent.atomic.AtomicInteger;

public class COSRequest {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int requestId = nextId.getAndIncrement();
    private String bucket;
    private String cosPath;
    private String sign;

    public int getRequestId() {
        return requestId;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getCosPath() {
        return cosPath;
    }

    public void setCosPath(String cosPath) {
        this.cosPath = cosPath;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
