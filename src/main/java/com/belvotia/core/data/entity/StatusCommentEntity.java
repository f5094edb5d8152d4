/*
 * Holds one comment: its id, content, creation time, level, and creator and target users. isFromMe
 * compares the creator with the last user id kept by DataRepository.
 */
package com.belvotia.core.data.entity;

import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.UserInformationEntity;

public class StatusCommentEntity {

    public String commentId;
    public String content;
    public String createTime;
    public int level;
    public UserInformationEntity creator;
    public UserInformationEntity target;

    /**
     * Calls equals on the last user id with creator.userId, so creator must be set first; a
     * comment by u1 yields true only when the last id is also u1.
     */
    public boolean isFromMe() {
        return DataRepository.getInstance()
                .getLastUserId()
                .equals(creator.userId);
    }

    @Override
    public String toString() {
        return "StatusCommentEntity{" +
                "commentId='" + commentId + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", level=" + level +
                ", creator=" + creator +
                ", target=" + target +
                '}';
    }
}
