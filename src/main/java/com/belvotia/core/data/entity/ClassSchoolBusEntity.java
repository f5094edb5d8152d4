/*
 * Records one child's bus ride: the child and class, the line name, and the on and off times. The
 * public fields are mirrored by plain getters and setters over the same storage, and toString
 * prints all six values.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：ClassSchoolBusEntity
 */

public class ClassSchoolBusEntity {

    public String childId;
    public String childName;
    public String className;
    public String lineName;//班线名称
    public String onBusTime;//上车时间
    public String offBusTime;//下车时间

    /**
     * Getters hand back the stored string unchanged, or null if it was never set.
     */
    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getClassName() {
        return className;
    }

    public String getLineName() {
        return lineName;
    }

    public String getOffBusTime() {
        return offBusTime;
    }

    public String getOnBusTime() {
        return onBusTime;
    }

    /**
     * Setters store the argument as given, without validation or trimming.
     */
    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setOffBusTime(String offBusTime) {
        this.offBusTime = offBusTime;
    }

    public void setOnBusTime(String onBusTime) {
        this.onBusTime = onBusTime;
    }

    @Override
    public String toString() {
        // Values are wrapped in single quotes, so a null field shows as 'null' and an empty one as
        // ''.
        return "ClassSchoolBusEntity{" +
                "childId='" + childId + '\'' +
                ", childName='" + childName + '\'' +
                ", className='" + className + '\'' +
                ", lineName='" + lineName + '\'' +
                ", onBusTime='" + onBusTime + '\'' +
                ", offBusTime='" + offBusTime + '\'' +
                '}';
    }
}
