/*
 * Event carrying an int leaveType, readable as the public field or through the getter and setter.
 */
package com.daltaria.orangeshare.eventbus;

public class UnAskForLeaveTeacherEvent {
    public int leaveType;

    public UnAskForLeaveTeacherEvent(int leaveType) {
        this.leaveType = leaveType;
    }

    public int getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(int leaveType) {
        this.leaveType = leaveType;
    }
}
