/*
 * Holds a school, a class and a style.
 */
package com.belvotia.core.data.request;

public class TimetableBody {

    public String schoolId;
    public String classId;
    public int style;
    public String start;

    /**
     * start is not a parameter, so every instance gets the same literal from this constructor.
     */
    public TimetableBody(String schoolId, String classId, int style) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.style = style;
        this.start = "123456";//固定的占位日期值
    }
}
