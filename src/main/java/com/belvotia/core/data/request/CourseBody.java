/*
 * Holds the filters for a course query, with the numeric ones stored as optional strings.
 */
package com.belvotia.core.data.request;

public class CourseBody {
    public String courseTypeId;
    public String teacherId;
    public String pageNum;
    public String keyword;
    public String schoolId;

    /**
     * A zero value becomes null and any other value becomes its decimal text, so courseTypeId 5
     * gives "5" and 0 gives null.
     */
    public CourseBody(long courseTypeId, long teacherId, long pageNum, String keyword, String schoolId) {
        this.courseTypeId = courseTypeId == 0 ? null : Long.toString(courseTypeId);
        this.teacherId = teacherId == 0 ? null : Long.toString(teacherId);
        this.pageNum = pageNum == 0 ? null : Long.toString(pageNum);
        this.keyword = keyword;
        this.schoolId = schoolId;

    }
}
