/*
 * Holds one school notice: its id, title, content, creation time, sender id, name, logo and tag,
 * plus a haveRead flag that defaults to false. Unlike ReadDetailEntity, nothing here turns the
 * logo into an absolute address. toString prints every field.
 */
package com.belvotia.core.data.entity;

public class SchoolNoticeEntity {
    public String content;
    public String noticeId;
    public String title;
    public String createTime;
    public String senderID;
    public boolean haveRead;
    public String senderName;
    public String logoUrl;
    public String senderTag;

    @Override
    public String toString() {
        return "SchoolNoticeEntity{" +
                "noticeId='" + noticeId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", senderID='" + senderID + '\'' +
                ", haveRead=" + haveRead +
                ", senderName='" + senderName + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", senderTag='" + senderTag + '\'' +
                '}';
    }
}
