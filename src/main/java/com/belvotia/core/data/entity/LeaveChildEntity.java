package com.belvotia.core.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A child that can be put on leave, with the teachers of its class; converted from LeaveChildData.
 */
public class LeaveChildEntity implements Serializable {

    public String childId;
    public String childName;
    public String classId;
    public String className;
    public List<LeaveTeacherEntity> teacherClassVo;

    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public List<LeaveTeacherEntity> getTeacherClassVo() {
        return teacherClassVo;
    }
}
