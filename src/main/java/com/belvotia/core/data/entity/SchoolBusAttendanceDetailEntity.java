/*
 * Holds a parent mobile, to-school and to-home line names, and four on/off times, all as strings.
 */
package com.belvotia.core.data.entity;

public class SchoolBusAttendanceDetailEntity {

    public String parentMobile;
    public String schoolLineName;
    public String homeLineName;
    public String schoolOnTime;
    public String homeOffTime;
    public String schoolOffTime;
    public String homeOnTime;
}
