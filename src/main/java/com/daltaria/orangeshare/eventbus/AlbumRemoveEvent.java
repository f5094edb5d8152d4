/*
 * Event that carries the id of the photo being removed to subscribers.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 图片删除事件
 */

public class AlbumRemoveEvent {

    public String photoId;
    public AlbumRemoveEvent( String photoId) {
        this.photoId = photoId;
    }
}
