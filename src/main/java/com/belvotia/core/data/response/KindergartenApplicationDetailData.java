/*
 * Holds one kindergarten application from a detail response, covering the child, the parent, the
 * class, the audit outcome and any reject reason, and maps it onto
 * KindergartenApplicationDetailEntity via convert. The mapping is a straight field copy with three
 * renames, and no value is checked or transformed.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.KindergartenApplicationDetailEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class KindergartenApplicationDetailData implements DataToEntity<KindergartenApplicationDetailEntity> {
    public String itemId;
    /**
     * Int status code that convert stores unchanged as the entity's stateEntrance.
     */
    public int auditStatus;
    public String babyName;
    public String birthday;
    public String parentName;
    public String parentMobile;
    public String parentRelation;
    public String className;
    public String createTime;
    public String rejectReason;
    public int babySex;
    public String childId;

    @Override
    public KindergartenApplicationDetailEntity convert() {
        KindergartenApplicationDetailEntity entity = new KindergartenApplicationDetailEntity();
        entity.itemId = itemId;
        entity.stateEntrance = auditStatus;
        entity.babyName = babyName;
        entity.birthday = birthday;
        entity.parentMobile = parentMobile;
        entity.parentName = parentName;
        entity.relation = parentRelation;
        entity.className = className;
        entity.createTime = createTime;
        entity.rejectReason = rejectReason;
        entity.gender = babySex;
        entity.childId = childId;
        return entity;
    }

    @Override
    public String toString() {
        // Prints the response-side names, which differ from the entity names for status, relation
        // and sex.
        return "KindergartenApplicationDetailData{" +
                "itemId='" + itemId + '\'' +
                ", auditStatus=" + auditStatus +
                ", babyName='" + babyName + '\'' +
                ", birthday='" + birthday + '\'' +
                ", parentName='" + parentName + '\'' +
                ", parentMobile='" + parentMobile + '\'' +
                ", parentRelation='" + parentRelation + '\'' +
                ", className='" + className + '\'' +
                ", createTime='" + createTime + '\'' +
                ", rejectReason='" + rejectReason + '\'' +
                ", babySex=" + babySex +
                '}';
    }
}
