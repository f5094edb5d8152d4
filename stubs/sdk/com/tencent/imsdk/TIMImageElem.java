/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

import java.util.ArrayList;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original, 1 a compressed copy (the stand-in keeps the original bytes for both). */
    public void setLevel(int level) {
        this.level = level;
    }

    /** Empty until the message is sent; then the original, thumb and large images. */
    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    void upload(String uuid, long size) {
        imageList.clear();
        for (TIMImageType type : TIMImageType.values()) {
            imageList.add(new TIMImage(type, uuid, size));
        }
    }
}
