/*
 * Holds the detail of a single leave request and maps it into LeaveDetailEntity, renaming several
 * fields along the way.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.LeaveDetailEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class LeaveDetailData implements DataToEntity<LeaveDetailEntity> {

    public String id;
    public String childName;
    public String leaveReason;
    public String parentName;
    public String teacherName;
    public String startDate;
    public String endDate;
    public String createTime;
    public String parentLogo;
    public String RegectReason;
    /**
     * Int flag that convert stores as the entity's state.
     */
    public int seeFlag;
    public int type;
    public int canPush;

    @Override
    public LeaveDetailEntity convert() {
        LeaveDetailEntity entity = new LeaveDetailEntity();
        entity.leaveId = id;
        entity.childName = childName;
        entity.state = seeFlag;
        entity.leaveReason = leaveReason;
        entity.parentProfile = parentLogo;
        entity.parentName = parentName;
        entity.teacherName = teacherName;
        entity.startDate = startDate;
        entity.endDate = endDate;
        entity.type = type;
        entity.createTime = createTime;
        entity.rejectedReason = RegectReason;
        return entity;
    }
}
