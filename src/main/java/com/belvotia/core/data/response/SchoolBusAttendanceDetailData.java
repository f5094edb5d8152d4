/*
 * Holds a child's bus attendance detail for both trips of the day, to school and home, plus a
 * parent mobile number. It converts this to a SchoolBusAttendanceDetailEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolBusAttendanceDetailEntity;

public class SchoolBusAttendanceDetailData implements DataToEntity<SchoolBusAttendanceDetailEntity> {
    public String goHomeGetOff;

    public String goHomeGetOn;

    public String goHomeLineName;

    public String goSchoolGetOff;

    public String goSchoolGetOn;

    public String goSchoolLineName;

    /**
     * The mobile number is copied unchanged into the entity and is also printed by toString.
     */
    public String parentMobile;

    @Override
    public SchoolBusAttendanceDetailEntity convert() {
        SchoolBusAttendanceDetailEntity entity = new SchoolBusAttendanceDetailEntity();
        entity.schoolLineName = goSchoolLineName;
        entity.schoolOnTime = goSchoolGetOn;
        entity.schoolOffTime = goSchoolGetOff;
        entity.homeLineName = goHomeLineName;
        entity.homeOnTime = goHomeGetOn;
        entity.homeOffTime = goHomeGetOff;
        entity.parentMobile = parentMobile;
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolBusAttendanceDetailData{" +
                "goSchoolLineName='" + goSchoolLineName + '\'' +
                ", goSchoolGetOn='" + goSchoolGetOn + '\'' +
                ", goSchoolGetOff='" + goSchoolGetOff + '\'' +
                ", goHomeLineName='" + goHomeLineName + '\'' +
                ", goHomeGetOn='" + goHomeGetOn + '\'' +
                ", goHomeGetOff='" + goHomeGetOff + '\'' +
                ", parentMobile='" + parentMobile + '\'' +
                '}';
    }
}
