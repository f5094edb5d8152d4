/*
 * Holds an int type, targetId and reportType with a school id and a reason; targetId is an int,
 * not a string.
 */
package com.belvotia.core.data.request;

public class ReportBody {
    public int type;
    public int targetId;
    public String schoolId;
    public int reportType;
    public String reportReason;

    public ReportBody(int type, int targetId, String schoolId, int reportType, String reportReason) {
        this.type = type;
        this.targetId = targetId;
        this.schoolId = schoolId;
        this.reportType = reportType;
        this.reportReason = reportReason;
    }
}
