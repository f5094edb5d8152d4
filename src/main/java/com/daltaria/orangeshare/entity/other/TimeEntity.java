/*
 * One time range as begin and end strings, with no parsing or check that begin comes first.
 */
package com.daltaria.orangeshare.entity.other;

public class TimeEntity {

    public String begin;

    public String end;
}
