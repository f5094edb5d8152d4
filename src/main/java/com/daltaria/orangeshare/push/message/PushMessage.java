/*
 * Base fields shared by every push message subclass: message id, push type, title and user id.
 */
package com.daltaria.orangeshare.push.message;

import com.daltaria.orangeshare.enums.PUSH_TYPE;

/**
 * 推送消息实体
 *  所有的消息实体基类
 */

public class PushMessage {
    public String messageId;
    public PUSH_TYPE type;
    public String title;
    public String userId;
}
