package com.daltaria.orangeshare.model.v_2.push;

/**
 * Content of a morning-check push: the child it concerns.
 */
public class IdModel {

    private String childId;

    public String getChildId() {
        return childId;
    }
}
