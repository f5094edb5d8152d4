/*
 * Push message for a status event, carrying its event kind, the acting and target users, a
 * creation time string, and comment, status and favorOrComment ids.
 */
package com.daltaria.orangeshare.push.message;

import com.belvotia.core.data.type.PushMessageType;
import com.belvotia.core.data.db.UserInformationEntity;

/**
 * 动态消息实体
 *
 */

public class StatusPushMessage extends PushMessage {
    public PushMessageType statusType;
    public UserInformationEntity fromUser;
    public UserInformationEntity targetUser;
    public String createTime;

    public String commentContent;
    public String statusId;
    public String favorOrCommentId;
}
