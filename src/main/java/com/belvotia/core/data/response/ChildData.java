/*
 * Child profile mapped to a ChildEntity. Several fields are renamed on the way, and the graduation
 * flag changes from a number to a boolean.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ChildEntity;

public class ChildData implements DataToEntity<ChildEntity> {

    public int auditStatus;
    public int childStatus;
    public int sex;
    public String childId;
    public String childName;
    public String classId;
    public String className;
    public String rejectReason;
    public int isGraduate;
    public String logoUrl;
    public String graduateTime;
    public String currentUserRole;

    @Override
    public ChildEntity convert() {
        ChildEntity entity = new ChildEntity();
        entity.childId = childId;
        entity.childName = childName;
        entity.classId = classId;
        entity.className = className;
        // logoUrl is copied as-is into profile, with no CdnUrl step.
        entity.profile = logoUrl;
        // Status codes change names but keep their values: auditStatus goes to stateEntrance and
        // childStatus to sourceEntrance.
        entity.stateEntrance = auditStatus;
        entity.sourceEntrance = childStatus;
        entity.gender = sex;
        entity.rejectReason = rejectReason;
        // Any positive flag counts as graduated. 1 gives true, while 0 or a negative value gives
        // false.
        entity.isGraduate = isGraduate > 0;
        entity.graduateDate = graduateTime;
        entity.currentUserRole = currentUserRole;
        return entity;
    }


    /**
     * Prints sex under the label gender and leaves out currentUserRole.
     */
    @Override
    public String toString() {
        return "ChildData{" +
                "auditStatus=" + auditStatus +
                ", childStatus=" + childStatus +
                ", gender=" + sex +
                ", childId='" + childId + '\'' +
                ", childName='" + childName + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                ", isGraduate=" + isGraduate +
                ", logoUrl='" + logoUrl + '\'' +
                ", graduateTime='" + graduateTime + '\'' +
                '}';
    }
}
