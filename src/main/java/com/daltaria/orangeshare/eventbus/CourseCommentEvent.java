/*
 * Event pairing a course id with an isAdd flag; the id has a getter and setter, while isAdd is a
 * public field.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 课程评论
 */

public class CourseCommentEvent {

    private String courseId;
    public Boolean isAdd;

    public CourseCommentEvent(String courseId, Boolean isAdd) {
        this.courseId = courseId;
        this.isAdd = isAdd;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
