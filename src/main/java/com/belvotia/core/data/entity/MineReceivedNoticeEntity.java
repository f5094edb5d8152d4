/*
 * Holds one notice the current user received: id, title, content, time, read flag, creator details
 * and the names of the children it concerns.
 */
package com.belvotia.core.data.entity;

import java.util.ArrayList;
import java.util.List;

public class MineReceivedNoticeEntity {
    public String noticeId;
    public String title;
    public String content;
    public String createTime;
    public String creatorUserId;
    public boolean isRead;
    public String creatorName;
    public String creatorTag;
    public String creatorProfile;
    public List<String> childNames;

    /**
     * Starts childNames as an empty list so it is not null after this constructor.
     */
    public MineReceivedNoticeEntity() {
        this.childNames = new ArrayList<>();
    }

    @Override
    public String toString() {
        // Prints every field except childNames.
        return "MineReceivedNoticeEntity{" +
                "noticeId='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creatorUserId='" + creatorUserId + '\'' +
                ", isRead=" + isRead +
                ", creatorName='" + creatorName + '\'' +
                ", creatorTag='" + creatorTag + '\'' +
                ", creatorProfile='" + creatorProfile + '\'' +
                '}';
    }
}
