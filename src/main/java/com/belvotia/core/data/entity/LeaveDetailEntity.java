/*
 * Holds one leave request with its dates, reason, people involved and numeric state and type, plus
 * constants naming those state and type values.
 */
package com.belvotia.core.data.entity;

public class LeaveDetailEntity {
    /**请假状态，同意*/
    public static final int STATE_APPROVED = 1;
    /**拒绝*/
    public static final int STATE_REJECTED = 2;
    /**待审核 等待审核*/
    public static final int STATE_WAITING_APPROVE = 0;
    /**请假类型，家长请假*/
    public static final int TYPE_PARENT = 1;
    /**老师请假*/
    public static final int TYPE_TEACHER = 2;

    public String childName;
    public String createTime;
    public String endDate;
    public String leaveId;
    public String leaveReason;
    public String parentName;
    public String parentProfile;
    public String startDate;
    public String teacherName;
    public String rejectedReason;
    public int canPush;
    /**
     * Compared against the STATE_ constants; its default 0 equals STATE_WAITING_APPROVE, so a
     * fresh instance reads as pending.
     */
    public int state;
    /**
     * Compared against the TYPE_ constants; its default 0 matches neither of them.
     */
    public int type;
}
