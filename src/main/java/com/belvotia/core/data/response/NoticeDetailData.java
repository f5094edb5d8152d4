/*
 * Holds the full content of one notice and its sender, and maps it into NoticeDetailEntity with a
 * plain copy of all eight fields.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.NoticeDetailEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class NoticeDetailData implements DataToEntity<NoticeDetailEntity> {
    public String noticeId;
    public String title;
    public String content;
    public String createTime;
    public String senderID;
    public String senderName;
    public String logoUrl;
    public String senderTag;

    @Override
    public NoticeDetailEntity convert() {
        NoticeDetailEntity entity = new NoticeDetailEntity();
        entity.noticeId = noticeId;
        entity.title = title;
        entity.content = content;
        entity.createTime = createTime;
        entity.creatorId = senderID;
        entity.creatorName = senderName;
        entity.creatorProfile = logoUrl;
        entity.creatorTag = senderTag;
        return entity;
    }

    @Override
    public String toString() {
        // Prints the response-side names, not the entity names, so log lines use senderID and
        // logoUrl rather than the creator-prefixed fields.
        return "NoticeDetailData{" +
                "noticeId='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", senderID='" + senderID + '\'' +
                ", senderName='" + senderName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", senderTag='" + senderTag + '\'' +
                '}';
    }
}
