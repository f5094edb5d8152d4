/*
 * Holds a bus line's id, name, begin and end times as strings, and an isEnd flag.
 */
package com.belvotia.core.data.entity;

public class SchoolBusTrailEntity {
    public boolean isEnd;

    public String lineId;
    public String lineName;
    public String beginTime;
    public String endTime;
}
