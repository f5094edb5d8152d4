/*
 * Event describing one upload item: its media type, its PushFileEntity and its position. All three
 * are set by the constructor and changeable through setters.
 */
package com.daltaria.orangeshare.eventbus;

import com.belvotia.core.data.entity.PushFileEntity;

public class UploadTypeEvent {
    // -1图片，0视频，1录音
    private int type;
    private PushFileEntity pushFileEntity;
    private int position;

    /**
     * The argument order is type, file, position; for example, a video at index 2 is new
     * UploadTypeEvent(0, file, 2).
     */
    public UploadTypeEvent(int type,PushFileEntity pushFileEntity,int position) {
        this.type = type;
        this.pushFileEntity = pushFileEntity;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public PushFileEntity getPushFileEntity() {
        return pushFileEntity;
    }

    public int getType() {
        return type;
    }


    public void setPosition(int position) {
        this.position = position;
    }

    public void setPushFileEntity(PushFileEntity pushFileEntity) {
        this.pushFileEntity = pushFileEntity;
    }

    public void setType(int type) {
        this.type = type;
    }
}
