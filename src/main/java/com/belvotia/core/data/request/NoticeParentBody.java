/*
 * Has the same four fields as LeaveYesOrNotBody, but type is an int here, so the two are not
 * interchangeable.
 */
package com.belvotia.core.data.request;

public class NoticeParentBody {
    public int type;
    public String schoolId;
    public String leaveId;
    public String regectReason;

    public NoticeParentBody(int type, String schoolId, String leaveId, String regectReason) {
        this.type = type;
        this.schoolId = schoolId;
        this.leaveId = leaveId;
        this.regectReason = regectReason;
    }
}
