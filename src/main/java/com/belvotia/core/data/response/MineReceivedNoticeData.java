/*
 * Carries one received notice with its sender details, read state and the names of related
 * children, and converts it into MineReceivedNoticeEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.MineReceivedNoticeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 *  包    名 ： com.belvotia.core.data.response
 */
public class MineReceivedNoticeData implements DataToEntity<MineReceivedNoticeEntity> {
    public String noticeId;
    public String title;
    public String content;
    public String createTime;
    public String senderID;
    public boolean haveRead;
    public String senderName;
    public String senderTag;
    public String logoUrl;
    /**
     * Starts as an empty ArrayList. convert passes this same instance to the entity, so additions
     * made through either side show in both.
     */
    public List<String> childNames = new ArrayList<>();

    @Override
    public MineReceivedNoticeEntity convert() {
        MineReceivedNoticeEntity entity = new MineReceivedNoticeEntity();
        entity.noticeId = noticeId;
        entity.title = title;
        entity.content = content;
        entity.createTime = createTime;
        entity.creatorUserId = senderID;
        entity.isRead = haveRead;
        entity.creatorName = senderName;
        entity.creatorTag = senderTag;
        entity.creatorProfile = logoUrl;
        entity.childNames = childNames;
        return entity;
    }

    @Override
    public String toString() {
        // Leaves childNames out of the printed text.
        return "MineReceivedNoticeData{" +
                "noticeId='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", senderID='" + senderID + '\'' +
                ", haveRead=" + haveRead +
                ", senderName='" + senderName + '\'' +
                ", senderTag='" + senderTag + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                '}';
    }
}
