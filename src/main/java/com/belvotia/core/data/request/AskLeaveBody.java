/*
 * Holds one leave request: a school, a class, a date range and a reason, plus arrays of child ids
 * and teacher ids.
 */
package com.belvotia.core.data.request;

public class AskLeaveBody {
    public String schoolId;
    public String[] childIds;
    public String startDate;
    public String endDate;
    public String leaveReason;
    public String[] teacherIds;
    public String classId;


    /**
     * classId is taken last, although it is declared second; the arrays are stored as given, so
     * later changes to them show up here.
     */
    public AskLeaveBody(String schoolId, String[] childIds, String startDate, String endDate, String leaveReason, String[] teacherIds, String classId) {
        this.schoolId = schoolId;
        this.childIds = childIds;
        this.startDate = startDate;
        this.endDate = endDate;
        this.leaveReason = leaveReason;
        this.teacherIds = teacherIds;
        this.classId = classId;
    }

}
