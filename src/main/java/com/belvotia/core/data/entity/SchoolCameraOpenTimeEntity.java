/*
 * One camera open window, holding its open and close times as strings; toString prints both
 * values.
 */
package com.belvotia.core.data.entity;

public class SchoolCameraOpenTimeEntity {

    public String openTime;
    public String closeTime;

    @Override
    public String toString() {
        return "SchoolCameraOpenTimeEntity{" +
                "classesOpenTime='" + openTime + '\'' +
                ", closeTime='" + closeTime + '\'' +
                '}';
    }
}
