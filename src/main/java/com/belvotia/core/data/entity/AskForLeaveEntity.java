/*
 * Carries one leave request as plain public fields: dates, reason, creator and parent ids, read
 * and push flags, and the children it covers in leaveChildVOList.
 */
package com.belvotia.core.data.entity;

import java.util.List;

/**
 * @描述 请假申请Entity
 */

public class AskForLeaveEntity {

    public int canPush;
    public String childId;
    /**
     * Ids are boxed Long, so they are null when absent rather than 0.
     */
    public Long classId;
    public String createLogo;
    public String createName;
    public String createTime;
    public Long creatorId;
    public String endDate;
    public Long id;
    public String leaveReason;
    public Long parentId;
    public String parentSeeFlag;
    public int redCount;
    public String regectReason;
    public String seeFlag;
    public String startDate;
    public String teacherName;
    public int type;
    public List<ChildClassEntity> leaveChildVOList;

}
