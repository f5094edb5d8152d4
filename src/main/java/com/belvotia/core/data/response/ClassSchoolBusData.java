/*
 * One child's row in a class bus list, with child, class, route and boarding times. convert copies
 * all six strings unchanged into a ClassSchoolBusEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ClassSchoolBusEntity;

public class ClassSchoolBusData implements DataToEntity<ClassSchoolBusEntity> {
    public String childId;
    public String childName;
    public String className;
    public String lineName;
    /**
     * Times stay as text. Nothing here parses them, so the entity shows them in whatever form they
     * arrive.
     */
    public String onBusTime;
    public String offBusTime;

    @Override
    public ClassSchoolBusEntity convert() {
        ClassSchoolBusEntity entity=new ClassSchoolBusEntity();
        entity.childId = childId;
        entity.childName = childName;
        entity.className = className;
        entity.lineName = lineName;
        entity.onBusTime = onBusTime;
        entity.offBusTime = offBusTime;
        return entity;
    }

    @Override
    public String toString() {
        return "ClassSchoolBusData{" +
                "childId='" + childId + '\'' +
                ", childName='" + childName + '\'' +
                ", className='" + className + '\'' +
                ", lineName='" + lineName + '\'' +
                ", onBusTime='" + onBusTime + '\'' +
                ", offBusTime='" + offBusTime + '\'' +
                '}';
    }
}
