/*
 * Links a child and class, both identified by int ids, to that class's teachers, described by the
 * nested TeacherClassVoBean.
 */
package com.belvotia.core.data.entity;

import java.util.List;

/**
 * @描述 班级信息
 */

public class ClassInfoEntity {

    public int childId;
    public String childName;
    public int classId;
    public String className;
    public List<TeacherClassVoBean> teacherClassVo;

    public static class TeacherClassVoBean {

        public int imMaster;
        public String logo;
        public int teacherId;
        public String teacherName;
    }
}
