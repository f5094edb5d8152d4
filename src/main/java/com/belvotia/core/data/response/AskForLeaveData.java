/*
 * Leave request as received, turned into an AskForLeaveEntity by convert. Fields keep their names,
 * and each value is carried over unchanged. The child list is already in entity form, so it needs
 * no conversion of its own.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.AskForLeaveEntity;
import com.belvotia.core.data.entity.ChildClassEntity;

import java.util.List;

public class AskForLeaveData implements DataToEntity<AskForLeaveEntity> {

    public int  canPush;
    public String childId;
    public Long classId;
    public String createLogo;
    public String createName;
    public String createTime;
    public Long creatorId;
    public String endDate;
    public Long id;
    /**
     * The element type is already the entity class, so convert hands this list over without
     * converting its items.
     */
    public List<ChildClassEntity> leaveChildVOList;
    public String leaveReason;
    public Long parentId;
    public String parentSeeFlag;
    public int redCount;
    public String regectReason;
    public String seeFlag;
    public String startDate;
    public String teacherName;
    public int type;

    /**
     * Copies every field under the same name. Boxed Long ids stay null when absent. The int
     * counters keep the value the object holds, which is 0 if never set.
     */
    @Override
    public AskForLeaveEntity convert() {
        AskForLeaveEntity entity=new AskForLeaveEntity();
        entity.canPush=canPush;
        entity.childId=childId;
        entity.classId=classId;
        entity.createLogo=createLogo;
        entity.createName=createName;
        entity.createTime=createTime;
        entity.creatorId=creatorId;
        entity.endDate=endDate;
        entity.id=id;
        // Assigns the same list reference, so the entity and this object share one list, and edits
        // made through either are seen by both.
        entity.leaveChildVOList=leaveChildVOList;
        entity.leaveReason=leaveReason;
        entity.parentId=parentId;
        entity.parentSeeFlag=parentSeeFlag;
        entity.redCount=redCount;
        entity.regectReason=regectReason;
        entity.seeFlag=seeFlag;
        entity.startDate=startDate;
        entity.teacherName=teacherName;
        entity.type=type;
        return entity;
    }
}
