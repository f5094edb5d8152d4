/*
 * Event carrying one Boolean value, exposed through the getter and setter named for classId.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 场景模式下，单独关闭一个摄像头
 */
public class CloseVideoEvent {
    private Boolean classId;

    public CloseVideoEvent(Boolean classId) {
        this.classId = classId;
    }

    public Boolean getClassId() {
        return classId;
    }

    public void setClassId(Boolean classId) {
        this.classId = classId;
    }
}
