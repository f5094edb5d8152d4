package com.daltaria.orangeshare.eventbus;

/**
 * A leave request changed; "-1" as the id means the whole list changed.
 */
public class AskForLeaveEvent {

    private String leaveId;

    public AskForLeaveEvent(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getLeaveId() {
        return leaveId;
    }
}
