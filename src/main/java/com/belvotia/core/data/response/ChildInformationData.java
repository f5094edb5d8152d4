/*
 * Second child payload that also fills a ChildEntity. It uses id, name and url where ChildData
 * uses childId, childName and logoUrl.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ChildEntity;

public class ChildInformationData implements DataToEntity<ChildEntity> {

    public int auditStatus;
    public int childStatus;
    public String classId;
    public String className;
    public String id;
    public String name;
    public int sex;
    public String url;

    /**
     * Sets no graduation, reject reason or role fields, so those keep whatever a new ChildEntity
     * holds.
     */
    @Override
    public ChildEntity convert() {
        ChildEntity entity = new ChildEntity();
        entity.childId = id;
        entity.childName = name;
        entity.profile = url;
        entity.className = className;
        entity.classId = classId;
        entity.stateEntrance = auditStatus;
        entity.sourceEntrance = childStatus;
        entity.gender = sex;
        return entity;
    }

    /**
     * Shows only id and name, under the labels childId and childName.
     */
    @Override
    public String toString() {
        return "ChildInformationData{" +
                "childId='" + id + '\'' +
                ", childName='" + name + '\'' +
                '}';
    }
}
