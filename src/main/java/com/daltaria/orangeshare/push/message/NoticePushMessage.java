/*
 * Adds a notice id and an askforleave id to the base push message fields.
 */
package com.daltaria.orangeshare.push.message;

/**
 * 通知消息推送消息实体
 *
 */

public class NoticePushMessage extends PushMessage {
    public String noticeId;
    public String askforleaveId;
}
