/*
 * Holds five integer counters: unread leave, school-notice and system-notice counts, a pending
 * count and the haveBeenApproval count. It has plain getters and setters and a toString for
 * logging. The fields are public, so callers can read or write them directly as well as through
 * the accessors. Nothing validates the values, and each counter starts at zero until it is set.
 */
package com.belvotia.core.data.entity;

public class NoticeUnReadTotalEntity {

    public int unreadLeaveCount;
    public int unreadSchoolNoticeCount;
    public int unreadSystemNoticeCount;
    public int pendingCount;
    public int haveBeenApproval;

    public int getHaveBeenApproval() {
        return haveBeenApproval;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getUnreadLeaveCount() {
        return unreadLeaveCount;
    }

    public int getUnreadSchoolNoticeCount() {
        return unreadSchoolNoticeCount;
    }

    public int getUnreadSystemNoticeCount() {
        return unreadSystemNoticeCount;
    }

    public void setHaveBeenApproval(int haveBeenApproval) {
        this.haveBeenApproval = haveBeenApproval;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setUnreadLeaveCount(int unreadLeaveCount) {
        this.unreadLeaveCount = unreadLeaveCount;
    }

    public void setUnreadSchoolNoticeCount(int unreadSchoolNoticeCount) {
        this.unreadSchoolNoticeCount = unreadSchoolNoticeCount;
    }

    public void setUnreadSystemNoticeCount(int unreadSystemNoticeCount) {
        this.unreadSystemNoticeCount = unreadSystemNoticeCount;
    }

    @Override
    public String toString() {
        // Prints the school-notice count first, ahead of the leave count, so the output order
        // differs from the field declaration order.
        return "NoticeUnReadTotalEntity{" +
                "unreadSchoolNoticeCount=" + unreadSchoolNoticeCount +
                ", unreadLeaveCount=" + unreadLeaveCount +
                ", unreadSystemNoticeCount=" + unreadSystemNoticeCount +
                ", pendingCount=" + pendingCount +
                ", haveBeenApproval=" + haveBeenApproval +
                "}";
    }
}
