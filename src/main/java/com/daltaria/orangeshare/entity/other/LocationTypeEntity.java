/*
 * Plain pair of public strings, code and value, with no constructor or accessors.
 */
package com.daltaria.orangeshare.entity.other;

public class LocationTypeEntity {

    public String code;

    public String value;
}
