package com.daltaria.orangeshare.eventbus;

/**
 * 图片添加事件
 */

public class AlbumAddEvent {
}
