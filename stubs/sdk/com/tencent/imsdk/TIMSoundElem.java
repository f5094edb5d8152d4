/* Stand-in for the Tencent IM SDK (TIM) 3.x/4.x: a small in-process replacement, no server and no native library. */
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;
    private String uuid;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** Downloads the recording into the file at path. */
    public void getSoundToFile(String path, TIMCallBack callBack) {
        TIMManager.getInstance().download(uuid, path, callBack);
    }

    void upload(String uuid) {
        this.uuid = uuid;
    }
}
