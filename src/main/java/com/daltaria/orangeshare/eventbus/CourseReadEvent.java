package com.daltaria.orangeshare.eventbus;

/**
 * A course was opened; the course lists bump its view count.
 */
public class CourseReadEvent {

    private String courseId;

    public CourseReadEvent(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }
}
