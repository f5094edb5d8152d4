/*
 * Pairs a child and class with that class's teachers. teachers starts as an empty list, so it is
 * non-null unless replaced.
 */
package com.belvotia.core.data.entity;

import java.util.ArrayList;
import java.util.List;

public class ChildAndClassesTeacherEntity {

    public String childId;
    public String childName;
    public String classId;
    public String className;
    public List<ClassesTeacherEntity> teachers = new ArrayList<>();

}
