package com.belvotia.core.data.entity;

import java.io.Serializable;

/**
 * A type tag of a course or comment (the items of their type lists): its name is shown as the course's tag.
 */
public class TypeEntity implements Serializable {
    public String typeName;
}
