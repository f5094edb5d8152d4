/*
 * Holds one notice the user sent, with its content, sender details, picture list and the count of
 * recipients who read it next to the total count.
 */
package com.belvotia.core.data.entity;

import java.util.List;

public class MineSendNoticeEntity {

    public String content;
    public int countRead;
    public int countSum;
    public String createTime;
    /**
     * Declared as Object, so it can hold a value of any type; code reading it must check or cast
     * that type.
     */
    public Object haveRead;
    public String logoUrl;
    /**
     * noticeId and schoolId are ints here, so they read 0 when unset.
     */
    public int noticeId;
    public int schoolId;
    public String senderId;
    public String senderName;
    public String senderTag;
    public String title;
    public List<?> picUrl;

    @Override
    public String toString() {
        // Labels countSum as countsum in the output.
        return "MineSendNoticeEntity{" +
                "content='" + content + '\'' +
                ", countRead=" + countRead +
                ", countsum=" + countSum +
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
