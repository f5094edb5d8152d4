/*
 * Describes one child and their class, with plain fields for selection, gender, entrance state,
 * graduation and reject reason.
 */
package com.belvotia.core.data.entity;

public class ChildEntity {

    public String childId;
    public String childName;
    public String classId;
    public String className;
    public String profile;
    /**
     * Booleans default to false and the int fields to 0 until set.
     */
    public boolean isSelect;
    public int gender;
    public String currentUserRole;
    public int stateEntrance;
    public int sourceEntrance;
    public boolean isGraduate;
    public String graduateDate;
    public String rejectReason;
}
