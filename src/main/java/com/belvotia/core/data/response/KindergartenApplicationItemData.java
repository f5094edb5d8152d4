/*
 * Represents one row of a kindergarten application list and converts it into
 * KindergartenApplicationItemEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.KindergartenApplicationItemEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 * 幼儿园申请相关条目
 */

public class KindergartenApplicationItemData implements DataToEntity<KindergartenApplicationItemEntity> {

    public int auditStatus;
    public String babyName;
    public String id;

    @Override
    public KindergartenApplicationItemEntity convert() {
        KindergartenApplicationItemEntity entity = new KindergartenApplicationItemEntity();
        entity.stateEntrance = auditStatus;
        entity.childName = babyName;
        entity.itemId = id;
        return entity;
    }

    @Override
    public String toString() {
        return "KindergartenApplicationItemData{" +
                "auditStatus=" + auditStatus +
                ", babyName='" + babyName + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
