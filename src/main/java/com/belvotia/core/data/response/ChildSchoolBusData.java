/*
 * School bus assignment for one child. It holds the route name plus the boarding and leaving stops
 * for the trip to school and the trip home, and a parent phone. convert copies all seven strings
 * one-for-one into a ChildSchoolBusEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ChildSchoolBusEntity;

public class ChildSchoolBusData implements DataToEntity<ChildSchoolBusEntity> {
    public String goSchoolLineName;//上学线路
    public String goSchoolGetOn;//上学上车站点
    public String goSchoolGetOff;//上学下车站点
    public String goHomeLineName;//放学线路
    public String goHomeGetOn;//放学上车站点
    public String goHomeGetOff;//放学下车站点
    public String parentMobile;   // 父母电话
    /**
     * No field is checked or formatted, so empty or null stops pass straight to the entity.
     */
    @Override
    public ChildSchoolBusEntity convert() {
        ChildSchoolBusEntity entity=new ChildSchoolBusEntity();
        entity.goSchoolLineName = goSchoolLineName;
        entity.goSchoolGetOn = goSchoolGetOn;
        entity.goSchoolGetOff = goSchoolGetOff;
        entity.goHomeLineName = goHomeLineName;
        entity.goHomeGetOn = goHomeGetOn;
        entity.goHomeGetOff = goHomeGetOff;
        entity.parentMobile = parentMobile;
        return entity;
    }

    /**
     * The output includes the parent phone number along with the route and stop fields.
     */
    @Override
    public String toString() {
        return "ChildSchoolBusData{" +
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
