/*
 * Stand-in for the Baidu location SDK's position fix (not the real SDK).
 */
package com.baidu.location;

/**
 * Holds only latitude, longitude and radius, each zero until set, whereas the Baidu SDK's class
 * also reports location type, address and time.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
