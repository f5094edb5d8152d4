/*
 * Holds five string fields: a school, a class, a teacher name, a mobile and a title.
 */
package com.belvotia.core.data.request;

public class AddTeacherBody {
    public String schoolId;
    public String classId;
    public String teacherName;
    public String mobile;
    public String title;

    /**
     * All parameters are Strings in field order, so the compiler does not catch a swap.
     */
    public AddTeacherBody(String schoolId, String classId, String teacherName, String mobile, String title) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.teacherName = teacherName;
        this.mobile = mobile;
        this.title = title;
    }
}
