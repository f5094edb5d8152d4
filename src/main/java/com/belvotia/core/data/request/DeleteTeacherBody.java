/*
 * Pairs a school id with a teacher id, both stored as given.
 */
package com.belvotia.core.data.request;

public class DeleteTeacherBody {
    public String schoolId;
    public String teacherId;

    public DeleteTeacherBody(String schoolId, String teacherId) {
        this.schoolId = schoolId;
        this.teacherId = teacherId;
    }
}
