/*
 * Carries a child id and a date string, both stored unchanged.
 */
package com.belvotia.core.data.request;

public class ChildSchoolBusBody {

    public String childId;
    public String date;

    public ChildSchoolBusBody(String childId, String date) {
        this.childId = childId;
        this.date = date;
    }
}
