package com.daltaria.orangeshare.eventbus;

/**
 * A class was chosen; SchoolBusTrackFragment loads that class's buses.
 */
public class ChoiceClassEvent {

    private String classId;

    public ChoiceClassEvent(String classId) {
        this.classId = classId;
    }

    public String getClassId() {
        return classId;
    }
}
