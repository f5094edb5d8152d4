/*
 * Holds one kindergarten admission application: child and parent details, class, numeric entrance
 * state and any rejection reason.
 */
package com.belvotia.core.data.entity;

public class KindergartenApplicationDetailEntity {

    public String babyName;
    public String birthday;
    public String className;
    public String createTime;
    public int gender;
    public String childId;
    public String itemId;
    public String parentMobile;
    public String parentName;
    public String relation;
    public int stateEntrance;
    public String rejectReason;

    /**
     * Maps the numeric gender to a label: 1 gives 男 and every other value, including 0, gives 女.
     */
    public String getGender() {
        return gender == 1?"男":"女";
    }
}
