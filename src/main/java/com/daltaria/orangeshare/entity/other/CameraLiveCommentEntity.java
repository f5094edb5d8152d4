/*
 * Represents one comment in a camera live stream: its id and content, sender tag, description,
 * name and role, an avatar URL, and whether the current user wrote it. The six-argument
 * constructor leaves isMine false and headUrl null, while the eight-argument one sets every field.
 * getItemType returns 0 for every instance.
 */
package com.daltaria.orangeshare.entity.other;

public class CameraLiveCommentEntity {
    /**
     * userRole is public, unlike the other fields, so it can be changed directly as well as
     * through setUserRole.
     */
    public String userRole;
    private String commentContent;
    private String commentId;
    private String headUrl;
    private boolean isMine;
    private String senderDescription;
    private String senderName;
    private String senderTag;


    /**
     * Returns the constant 0 whatever the fields hold.
     */
    public int getItemType() {
        return 0;
    }

    /**
     * Takes the comment id first and then the content. isMine stays false and headUrl stays null.
     */
    public CameraLiveCommentEntity(String commentId, String commentContent, String senderTag, String senderDescription, String senderName, String userRole) {
        this.commentId = commentId;
        this.commentContent = commentContent;
        this.senderTag = senderTag;
        this.senderDescription = senderDescription;
        this.senderName = senderName;
        this.userRole = userRole;
    }

    /**
     * Takes the content before the id, the reverse of the six-argument constructor. Both are
     * Strings, so swapping them still compiles but stores each value in the other's field.
     */
    public CameraLiveCommentEntity(String commentContent, String commentId, String senderTag, String senderDescription, String senderName, boolean isMine, String headUrl, String userRole) {
        this.commentId = commentId;
        this.commentContent = commentContent;
        this.senderTag = senderTag;
        this.senderDescription = senderDescription;
        this.senderName = senderName;
        this.isMine = isMine;
        this.headUrl = headUrl;
        this.userRole = userRole;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSenderDescription() {
        return senderDescription;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderTag() {
        return senderTag;
    }

    public String getUserRole() {
        return userRole;
    }

    /**
     * Reads the isMine field; setMine writes the same field.
     */
    public boolean isMine() {
        return isMine;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public void setSenderDescription(String senderDescription) {
        this.senderDescription = senderDescription;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderTag(String senderTag) {
        this.senderTag = senderTag;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
