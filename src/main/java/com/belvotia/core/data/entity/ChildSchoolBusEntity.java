/*
 * Holds a parent's bus assignment as two legs, to school and home, each with a line name and
 * boarding and alighting stops, plus the parent's mobile number. The fields are public and are
 * also wrapped by plain getters and setters that read and write them directly, so both access
 * paths see the same values.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：家长班车详情
 */

public class ChildSchoolBusEntity {

    public String goHomeGetOff;//归途下车站点
    public String goHomeGetOn;//归途上车站点
    public String goHomeLineName;//归途班线名称
    public String goSchoolGetOff;//去程下车站点
    public String goSchoolGetOn;//去程上车站点
    public String goSchoolLineName;//去程班线名称
    public String parentMobile;//家长手机号

    /**
     * Getters return the stored string unchanged, which is null when the value was never set.
     */
    public String getGoHomeGetOff() {
        return goHomeGetOff;
    }

    public String getGoHomeGetOn() {
        return goHomeGetOn;
    }

    public String getGoHomeLineName() {
        return goHomeLineName;
    }

    public String getGoSchoolGetOff() {
        return goSchoolGetOff;
    }

    public String getGoSchoolGetOn() {
        return goSchoolGetOn;
    }

    public String getGoSchoolLineName() {
        return goSchoolLineName;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    /**
     * Setters assign without checks, so null or empty stop names are kept exactly as given.
     */
    public void setGoHomeGetOff(String goHomeGetOff) {
        this.goHomeGetOff = goHomeGetOff;
    }

    public void setGoHomeGetOn(String goHomeGetOn) {
        this.goHomeGetOn = goHomeGetOn;
    }

    public void setGoHomeLineName(String goHomeLineName) {
        this.goHomeLineName = goHomeLineName;
    }

    public void setGoSchoolGetOff(String goSchoolGetOff) {
        this.goSchoolGetOff = goSchoolGetOff;
    }

    public void setGoSchoolGetOn(String goSchoolGetOn) {
        this.goSchoolGetOn = goSchoolGetOn;
    }

    public void setGoSchoolLineName(String goSchoolLineName) {
        this.goSchoolLineName = goSchoolLineName;
    }

    public void setParentMobile(String parentMobile) {
        this.parentMobile = parentMobile;
    }
}
