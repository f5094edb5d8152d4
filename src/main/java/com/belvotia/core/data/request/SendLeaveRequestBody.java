/*
 * Holds a leave request whose child and teacher ids are lists, where AskLeaveBody uses arrays.
 */
package com.belvotia.core.data.request;

import java.util.ArrayList;
import java.util.List;

public class SendLeaveRequestBody {
    public String schoolId;
    public String classId;
    public String startDate;
    public String endDate;
    public String leaveReason;
    public List<String> childIds = new ArrayList<>();
    public List<String> teacherIds = new ArrayList<>();

    /**
     * Stores the lists passed in, without copying, in place of the empty defaults, so a null
     * argument leaves the field null and later edits by the caller show here.
     */
    public SendLeaveRequestBody(String schoolId, String classId, String startDate, String endDate, String leaveReason, List<String> childIds, List<String> teacherIds) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.leaveReason = leaveReason;
        this.childIds = childIds;
        this.teacherIds = teacherIds;
    }
}
