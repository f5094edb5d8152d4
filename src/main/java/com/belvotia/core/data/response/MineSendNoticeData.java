/*
 * Holds one sent notice with its sender details, its read and total counters and its picture list,
 * and copies it into MineSendNoticeEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.MineSendNoticeEntity;

import java.util.List;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class MineSendNoticeData implements DataToEntity<MineSendNoticeEntity> {
    public String content;
    public int countRead;
    public int countsum;
    public String createTime;
    /**
     * Typed as Object, so whatever value it holds reaches the entity unchanged and untyped; any
     * code that reads it must check the runtime type.
     */
    public Object haveRead;
    public String logoUrl;
    public int noticeId;
    public int schoolId;
    public String senderId;
    public String senderName;
    public String senderTag;
    public String title;
    /**
     * Wildcard list with no element type; convert passes the same list object to the entity.
     */
    public List<?> picUrl;

    @Override
    public MineSendNoticeEntity convert() {
        MineSendNoticeEntity entity = new MineSendNoticeEntity();
        entity.content = content;
        entity.countRead = countRead;
        entity.countSum = countsum;
        entity.createTime = createTime;
        entity.haveRead = haveRead;
        entity.logoUrl = logoUrl;
        entity.noticeId = noticeId;
        entity.schoolId = schoolId;
        entity.senderId = senderId;
        entity.senderName = senderName;
        entity.senderTag = senderTag;
        entity.title = title;
        entity.picUrl = picUrl;
        return entity;
    }

    @Override
    public String toString() {
        return "MineSendNoticeData{" +
                "content='" + content + '\'' +
                ", countRead=" + countRead +
                ", countsum=" + countsum +
                ", createTime='" + createTime + '\'' +
                ", haveRead=" + haveRead +
                ", logoUrl='" + logoUrl + '\'' +
                ", noticeId=" + noticeId +
                ", schoolId=" + schoolId +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderTag='" + senderTag + '\'' +
                ", title='" + title + '\'' +
                ", picUrl=" + picUrl +
                '}';
    }
}
