/*
 * Holds a child id, a date string and an int range, all stored unchanged.
 */
package com.belvotia.core.data.request;

public class TeacherSwipeCardBody {

    public String childId;
    public String date;
    public int range;

    public TeacherSwipeCardBody(String childId, String date, int range) {
        this.childId = childId;
        this.date = date;
        this.range = range;
    }
}
