/*
 * Holds a child's name and class name, the element type of a leave request's child list, and
 * toString prints both.
 */
package com.belvotia.core.data.entity;

/**
 * @描述 ChildClassEntity
 */

public class ChildClassEntity {

    public String childName;
    public String className;

    @Override
    public String toString() {
        return "ChildClassEntity{" +
                "childName='" + childName + '\'' +
                ", className='" + className + '\'' +
                '}';
    }
}
