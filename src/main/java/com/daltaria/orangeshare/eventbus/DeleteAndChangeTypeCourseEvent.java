/*
 * Event carrying a course id and an int type, both set by the constructor and replaceable through
 * setters before the event is posted.
 */
package com.daltaria.orangeshare.eventbus;

/**
 * 删除并且改变type数字event
 */

public class DeleteAndChangeTypeCourseEvent {

    private String courseId;
    private int    type;

    public DeleteAndChangeTypeCourseEvent(String courseId, int type) {
        this.courseId = courseId;
        this.type = type;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getType() {
        return type;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
