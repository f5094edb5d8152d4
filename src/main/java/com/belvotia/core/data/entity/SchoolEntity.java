/*
 * Holds a school's id and name with its classes and children lists, all starting non-null. The two
 * helpers report emptiness through ListUtils.isEmpty.
 */
package com.belvotia.core.data.entity;

import cn.alviro.xui.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class SchoolEntity {
    public String id = "0";
    public String name = "";
    public List<ClassEntity> classes = new ArrayList<>();
    public List<ChildEntity> children = new ArrayList<>();

    public boolean chidrenIsEmpty(){
        return ListUtils.isEmpty(children);
    }

    public boolean classesIsEmpty(){
        return ListUtils.isEmpty(classes);
    }

    @Override
    public String toString() {
        // Prints id, name and classes only; the children list is left out.
        return "SchoolEntity{" +
                "childId='" + id + '\'' +
                ", childName='" + name + '\'' +
                ", classes=" + classes +
                '}';
    }
}
