/*
 * Event pairing a received StatusMessageEntity with an unread count; both are given by the
 * constructor as public fields.
 */
package com.daltaria.orangeshare.eventbus;

import com.belvotia.core.data.db.StatusMessageEntity;

/**
 * 接收到推送消息通知事件
 */
public class ReceiveStatusMessageEvent {

    public StatusMessageEntity message;

    public int unreadCount;

    public ReceiveStatusMessageEvent(StatusMessageEntity message, int unreadCount) {
        this.message = message;
        this.unreadCount = unreadCount;
    }
}
