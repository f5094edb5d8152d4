/*
 * Pairs an integer district code with a string value; it carries no logic.
 */
package com.belvotia.core.data.entity;

public class SchoolCameraDistrictEntity {

    public int code;
    public String value;
}
