/*
 * Maps a comment on a status to a StatusCommentEntity. It copies the text fields and the level,
 * and converts the author and target user data when they are present.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.StatusCommentEntity;

public class StatusCommentData implements DataToEntity<StatusCommentEntity> {
    public String commentId;

    /**
     * commentUserInfo becomes the entity's creator, and targetUserInfo becomes its target.
     */
    public UserBasicInformationData commentUserInfo;

    public String content;

    public String createTime;

    public int level;

    public UserBasicInformationData targetUserInfo;

    @Override
    public StatusCommentEntity convert() {
        StatusCommentEntity entity = new StatusCommentEntity();
        entity.commentId = commentId;
        entity.content = content;
        entity.createTime = createTime;
        entity.level = level;
        // These nested objects have no default value, unlike the list fields elsewhere, so each
        // one is null-checked. A missing user gives a null field in the entity instead of a
        // NullPointerException.
        entity.creator = commentUserInfo != null ? commentUserInfo.convert() : null;
        entity.target = targetUserInfo != null ? targetUserInfo.convert() : null;
        return entity;
    }

    @Override
    public String toString() {
        return "StatusCommentData{" +
                "commentId='" + commentId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", commentUserInfo=" + commentUserInfo +
                ", targetUserInfo=" + targetUserInfo +
                '}';
    }
}
