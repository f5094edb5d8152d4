/*
 * Holds a school, a class, a date, a range and paging fields for an attendance query.
 */
package com.belvotia.core.data.request;

public class SchoolBusAttendanceBody {

    public String schoolId;
    public String classId;
    public String date;
    public int range;
    public int pageSize;
    public int pageNo;

    /**
     * Takes range, pageSize, pageNo in that order, while ClassSchoolBusBody takes pageNo,
     * pageSize, range.
     */
    public SchoolBusAttendanceBody(String schoolId, String classId, String date, int range, int pageSize, int pageNo) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.date = date;
        this.range = range;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }
}
