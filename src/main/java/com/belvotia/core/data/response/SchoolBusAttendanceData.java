/*
 * Carries one child's school-bus attendance record from a response and copies it field by field
 * into a SchoolBusAttendanceEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolBusAttendanceEntity;

public class SchoolBusAttendanceData implements DataToEntity<SchoolBusAttendanceEntity> {
    public String childId;

    public String childName;

    public String className;

    public String lineName;

    /**
     * Bus times are kept as strings and passed on unparsed, so their format is whatever the source
     * delivered.
     */
    public String offBusTime;

    public String onBusTime;

    @Override
    public SchoolBusAttendanceEntity convert() {
        SchoolBusAttendanceEntity entity = new SchoolBusAttendanceEntity();
        entity.childId = childId;
        entity.childName = childName;
        entity.className = className;
        entity.lineName = lineName;
        entity.offBusTime = offBusTime;
        entity.onBusTime = onBusTime;
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolBusAttendanceData{" +
                "childId='" + childId + '\'' +
                ", childName='" + childName + '\'' +
                ", className='" + className + '\'' +
                ", lineName='" + lineName + '\'' +
                ", onBusTime='" + onBusTime + '\'' +
                ", offBusTime='" + offBusTime + '\'' +
                '}';
    }
}
