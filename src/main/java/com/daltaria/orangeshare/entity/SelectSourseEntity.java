/*
 * Plain data holder for an id, a url and a name; every field is public and starts null.
 */
package com.daltaria.orangeshare.entity;

public class SelectSourseEntity {
    public Long id;
    public String url;
    public String soursename;
}
