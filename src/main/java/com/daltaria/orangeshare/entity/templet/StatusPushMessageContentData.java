package com.daltaria.orangeshare.entity.templet;

/**
 * 接受状态消息模板
 */
public class StatusPushMessageContentData {
    public String statusId; // 动态标识
    public String msgId;    // 消息标识
    /**
     * Sender and target use BasicUserTemp, so each can be turned into a UserInformationEntity.
     */
    public BasicUserTemp senderInfo; // 发送人信息
    public BasicUserTemp targetInfo; // 接受人信息
    public String msgContent; // 消息内容
    public int msgFlag; // 0拍了一下	1评论了
    public String createTime; // 消息创建时间
}
