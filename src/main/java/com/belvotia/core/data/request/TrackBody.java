/*
 * Carries a school id and a date string, both stored unchanged.
 */
package com.belvotia.core.data.request;

public class TrackBody {

    public String schoolId;
    public String date;

    public TrackBody(String schoolId, String date) {
        this.schoolId = schoolId;
        this.date = date;
    }
}
