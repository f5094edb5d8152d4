/*
 * Holds one second-level course category entry, with public id, name and logo fields plus one
 * private Boolean flag.
 */
package com.belvotia.core.data.entity;

import java.io.Serializable;

public class CourseTwoEntity implements Serializable {

    public Long childTypeId;
    public String childTypeName;
    public String childLogo;

    /**
     * Boxed, so it starts as null and reads back null until setaBoolean stores a value.
     */
    private Boolean aBoolean;

    public Boolean getaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(Boolean aBoolean) {
        this.aBoolean = aBoolean;
    }
}
