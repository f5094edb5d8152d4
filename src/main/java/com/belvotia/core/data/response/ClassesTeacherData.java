/*
 * Teacher entry converted to a ClassesTeacherEntity, which ChildAndClassesTeachersData collects
 * for each teacher it holds.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ClassesTeacherEntity;

public class ClassesTeacherData implements DataToEntity<ClassesTeacherEntity> {
    public int imMaster;
    public String logo;
    public int teacherId;
    public String teacherName;

    @Override
    public ClassesTeacherEntity convert() {
        // Only name, logo and id reach the entity, renamed to name, profile and userId. imMaster
        // is not carried over.
        ClassesTeacherEntity entity = new ClassesTeacherEntity();
        entity.name = teacherName;
        entity.profile = logo;
        entity.userId = teacherId;
        return entity;
    }
}
