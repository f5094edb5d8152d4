/*
 * A child with the class and its teachers, mapped to a ChildAndClassesTeacherEntity. The four
 * scalar fields are copied, then each teacher is converted through its own convert and added to
 * the entity.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ChildAndClassesTeacherEntity;

import java.util.ArrayList;
import java.util.List;

public class ChildAndClassesTeachersData implements DataToEntity<ChildAndClassesTeacherEntity> {
    public String childId;
    public String childName;
    public String classId;
    public String className;
    /**
     * Starts as an empty list, so convert has a list to walk when nothing replaces it.
     */
    public List<ClassesTeacherData> teacherClassVo = new ArrayList<>();

    @Override
    public ChildAndClassesTeacherEntity convert() {
        ChildAndClassesTeacherEntity entity = new ChildAndClassesTeacherEntity();
        entity.childId = childId;
        entity.childName = childName;
        entity.classId = classId;
        entity.className = className;
        // Each teacher becomes its own entity and is appended to entity.teachers. convert relies
        // on that list already existing in a new ChildAndClassesTeacherEntity.
        ListUtils.forEachItem(teacherClassVo, o -> {
            entity.teachers.add(o.convert());
        });
        return entity;
    }
}
