/*
 * Holds one system notice with its id, title, creation time, type, notice type, content, link URL
 * and picture.
 */
package com.belvotia.core.data.entity;

public class SystemNoticeEntity {
    /**
     * The constants 1, 2 and 3 are named for rich-text, linked and plain-text kinds; nothing here
     * checks that type holds one of them.
     */
    public static final int TYPE_RICH_TEXT = 1;
    public static final int TYPE_LINKED = 2;
    public static final int TYPE_TEXT = 3;
    public String createTime;
    public int noticeId;
    public String title;
    public int type;
    public String content;

    public String linkUrl;
    public String picture;
    public int noticeType;


    @Override
    public String toString() {
        // Prints only createTime, noticeId, title and type.
        return "SystemNoticeEntity{" +
                "createTime='" + createTime + '\'' +
                ", noticeId=" + noticeId +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
