/*
 * Event carrying one Boolean stopVideo flag as a public field.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 关闭所有摄像头
 */
public class StopVideoEvent {

    public Boolean stopVideo;

    public StopVideoEvent(Boolean b) {
        this.stopVideo = b;
    }
}
