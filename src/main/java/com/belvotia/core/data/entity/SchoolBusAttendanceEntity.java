/*
 * Holds one child's bus attendance: child, class, line name, and on and off times as strings.
 */
package com.belvotia.core.data.entity;

public class SchoolBusAttendanceEntity {

    public String childName;
    public String childId;
    public String className;
    public String lineName;
    public String onBusTime;
    public String offBusTime;
}
