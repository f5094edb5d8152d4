/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

/** One size of an uploaded image; its bytes are kept in the stand-in's file store under the uuid. */
public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final long size;

    TIMImage(TIMImageType type, String uuid, long size) {
        this.type = type;
        this.uuid = uuid;
        this.size = size;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public long getSize() {
        return size;
    }

    /** Downloads the image into the file at path. */
    public void getImage(String path, TIMCallBack callBack) {
        TIMManager.getInstance().download(uuid, path, callBack);
    }
}
