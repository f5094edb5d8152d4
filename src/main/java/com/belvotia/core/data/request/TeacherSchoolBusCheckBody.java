/*
 * Holds a child id, a date and an int type.
 */
package com.belvotia.core.data.request;

public class TeacherSchoolBusCheckBody {
    public static final int TYPE_GO_SCHOOL=0;   //进校
    public static final int TYPE_LEAVE_SCHOOL=1;  //离校

    public String childId;
    public String date;
    public int type;

    /**
     * Stores type as given; values other than the two constants are not rejected.
     */
    public TeacherSchoolBusCheckBody(String childId, String date, int type) {
        this.childId = childId;
        this.date = date;
        this.type = type;
    }
}
