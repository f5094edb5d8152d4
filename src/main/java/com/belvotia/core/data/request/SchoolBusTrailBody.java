/*
 * Carries a school id and a date string, both stored unchanged.
 */
package com.belvotia.core.data.request;

public class SchoolBusTrailBody {

    public String schoolId;
    public String date;

    public SchoolBusTrailBody(String schoolId, String date) {
        this.schoolId = schoolId;
        this.date = date;
    }
}
