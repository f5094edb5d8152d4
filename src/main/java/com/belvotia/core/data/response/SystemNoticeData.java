/*
 * Copies a system notice response field for field into a SystemNoticeEntity, with no renaming or
 * value conversion.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SystemNoticeEntity;

public class SystemNoticeData implements DataToEntity<SystemNoticeEntity> {
    public String createTime;
    public int noticeId;
    public String title;
    public int type;

    public String content;
    public String linkUrl;
    public int noticeType;
    public String picture;

    @Override
    public SystemNoticeEntity convert() {
        SystemNoticeEntity entity = new SystemNoticeEntity();
        entity.createTime = createTime;
        entity.noticeId = noticeId;
        entity.title = title;
        entity.type = type;

        entity.content = content;
        entity.linkUrl = linkUrl;
        entity.noticeType = noticeType;
        entity.picture = picture;
        return entity;
    }

    /**
     * Only createTime, noticeId, title and type are rendered here. The content, link, notice type
     * and picture are left out, so log output does not show them.
     */
    @Override
    public String toString() {
        return "SystemNoticeData{" +
                "createTime='" + createTime + '\'' +
                ", noticeId=" + noticeId +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
