/*
 * Describes one push notification about a status: who triggered it and who it targets, the related
 * status, comment or favorite ids, its message type and an ack flag. It holds data only, with no
 * behavior of its own.
 */
package com.belvotia.core.data.db;

import com.belvotia.core.data.type.PushMessageType;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class StatusMessageEntity extends BaseModel {
    public String messageId;// 消息ID
    public String ownerId;
    public String createTime;
    public String statusId;// 动态ID
    public String statusCover;// 动态封面

    public String commentContent;// 评论内容
    public String commentId;// 评论ID

    public String favorId;// 点赞ID

    public PushMessageType type;
    public boolean ack;
    public UserInformationEntity fromUser;// 消息发起人
    public UserInformationEntity targetUser;// 消息目标人
    public String statusContent;
}
