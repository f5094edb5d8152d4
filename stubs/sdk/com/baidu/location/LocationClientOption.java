/*
 * Stand-in for the Baidu location SDK's options (not the real SDK): the coordinate type and GPS
 * switch are kept; a scan span of 1000 ms or more repeats the report at that interval.
 */
package com.baidu.location;

public class LocationClientOption {

    String coorType = "gcj02";
    boolean openGps;
    int scanSpan;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
