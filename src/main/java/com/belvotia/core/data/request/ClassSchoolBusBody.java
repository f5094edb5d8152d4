/*
 * Holds a school id, a date, paging fields and a range, with an optional class id.
 */
package com.belvotia.core.data.request;

public class ClassSchoolBusBody {

    public String schoolId;
    public String classId;
    public String date;
    public int pageNo;
    public int pageSize;
    public int range;

    /**
     * This form leaves classId null; use the six-argument form to set it.
     */
    public ClassSchoolBusBody(String schoolId, String date, int pageNo, int pageSize, int range) {
        this.schoolId = schoolId;
        this.date = date;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.range = range;
    }

    /**
     * Same as the form above but also takes classId, as the second argument.
     */
    public ClassSchoolBusBody(String schoolId, String classId, String date, int pageNo, int pageSize, int range) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.date = date;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.range = range;
    }
}
