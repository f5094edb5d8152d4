package com.daltaria.orangeshare.eventbus;

/**
 * 删除通知
 */

public class NoticeEvent {
}
