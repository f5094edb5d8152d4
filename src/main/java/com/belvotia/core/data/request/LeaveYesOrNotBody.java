/*
 * Holds a type, a school id, a leave id and regectReason; the constructor sets all four, and type
 * is a String here.
 */
package com.belvotia.core.data.request;

public class LeaveYesOrNotBody {

    public String type;
    public String schoolId;
    public String leaveId;
    public String regectReason;

    public LeaveYesOrNotBody(String type, String schoolId, String leaveId, String regectReason) {
        this.type = type;
        this.schoolId = schoolId;
        this.leaveId = leaveId;
        this.regectReason = regectReason;
    }
}
