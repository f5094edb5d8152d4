/*
 * Represents one live-room comment, built either from a commentId alone or with all seven fields
 * at once. The short form leaves every other field null or false.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：摄像头直播间发消息
 */

public class CameraLiveCommentEntity {

    public String commentContent;//评论内容
    public String commentId;//评论ID
    public String senderTag;
    public String senderName;
    public boolean isMine;
    public String senderProfile;
    public String senderRole;

    public CameraLiveCommentEntity(String commentId) {
        this.commentId = commentId;
    }

    public CameraLiveCommentEntity(String commentContent, String commentId, String senderTag,
                                   String senderName, boolean isMine, String senderProfile,
                                   String senderRole) {
        this.commentContent = commentContent;
        this.commentId = commentId;
        this.senderTag = senderTag;
        this.senderName = senderName;
        this.isMine = isMine;
        this.senderProfile = senderProfile;
        this.senderRole = senderRole;
    }

    /**
     * Returns 0 for every instance, whatever its fields hold.
     */
    public int getItemType() {

        return 0;
    }
}
