/*
 * Carries a child id and a date string, the same shape as ChildSchoolBusBody.
 */
package com.belvotia.core.data.request;

public class SchoolBusAttendanceDetailBody {

    public String childId;
    public String date;

    public SchoolBusAttendanceDetailBody(String childId, String date) {
        this.childId = childId;
        this.date = date;
    }
}
