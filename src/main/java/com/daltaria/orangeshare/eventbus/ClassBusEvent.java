/*
 * Event carrying a child id, a class id and two int values, range and tag, each with a getter and
 * setter.
 */
package com.daltaria.orangeshare.eventbus;

public class ClassBusEvent {
    private String classId;
    private String childId;
    private int    tag;
    private int    range;

    /**
     * classId is not set here and stays null until setClassId is called; the argument order is
     * child id, range, tag.
     */
    public ClassBusEvent(String childId, int range, int tag) {
        this.childId = childId;
        this.range = range;
        this.tag = tag;
    }

    public String getChildId() {
        return childId;
    }

    public String getClassId() {
        return classId;
    }

    public int getRange() {
        return range;
    }

    public int getTag() {
        return tag;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

}
