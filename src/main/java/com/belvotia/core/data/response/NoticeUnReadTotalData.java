/*
 * Carries five unread or pending counters for notices and approvals and copies them one to one
 * into NoticeUnReadTotalEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.NoticeUnReadTotalEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 * 未读消息总数
 */
public class NoticeUnReadTotalData implements DataToEntity<NoticeUnReadTotalEntity> {

    /**
     * unreadSchoolNoticeCount : 0
     * unreadLeaveCount : 0
     * unreadSystemNoticeCount : 0
     * pendingCount : 0
     * haveBeenApproval : 0
     */

    public int unreadSchoolNoticeCount;
    /**
     * Each counter is a primitive int, so any count that is never set stays 0, the same value
     * shown in the sample above.
     */
    public int unreadLeaveCount;
    public int unreadSystemNoticeCount;
    public int pendingCount;
    public int haveBeenApproval;

    @Override
    public NoticeUnReadTotalEntity convert() {
        NoticeUnReadTotalEntity entity = new NoticeUnReadTotalEntity();
        entity.unreadSchoolNoticeCount = unreadSchoolNoticeCount;
        entity.unreadLeaveCount = unreadLeaveCount;
        entity.unreadSystemNoticeCount = unreadSystemNoticeCount;
        entity.pendingCount = pendingCount;
        entity.haveBeenApproval = haveBeenApproval;
        return entity;
    }

    @Override
    public String toString() {
        return "NoticeUnReadTotalData{" +
                "unreadSchoolNoticeCount=" + unreadSchoolNoticeCount +
                ", unreadLeaveCount=" + unreadLeaveCount +
                ", unreadSystemNoticeCount=" + unreadSystemNoticeCount +
                ", pendingCount=" + pendingCount +
                ", haveBeenApproval=" + haveBeenApproval +
                '}';
    }

}
