/*
 * A child's class summary with its teachers. convert copies the child and class ids and names into
 * a ClassInfoEntity. The nested TeacherClassVoBean has its own convert, which turns one teacher
 * into ClassInfoEntity.TeacherClassVoBean.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ClassInfoEntity;

import java.util.List;

public class ClassInfoData implements DataToEntity<ClassInfoEntity> {

    public int childId;
    public String childName;
    /**
     * Ids are int here, while ClassInformationData and ChildData hold class ids as String.
     */
    public int classId;
    public String className;
    public List<TeacherClassVoBean> teacherClassVo;

    @Override
    public ClassInfoEntity convert() {
        ClassInfoEntity entity = new ClassInfoEntity();
        entity.childId = childId;
        entity.childName = childName;
        entity.classId = classId;
        entity.className = className;
        return entity;
    }


    /**
     * Prints the teacher list through each element's own toString.
     */
    @Override
    public String toString() {
        return "ClassInfoData{" +
                "childId=" + childId +
                ", childName='" + childName + '\'' +
                ", classId=" + classId +
                ", className='" + className + '\'' +
                ", teacherClassVo=" + teacherClassVo +
                '}';
    }

    /**
     * Nested teacher row. Its convert copies imMaster, logo, teacherId and teacherName field for
     * field into the entity's nested type.
     */
    public static class TeacherClassVoBean implements DataToEntity<ClassInfoEntity.TeacherClassVoBean> {

        public int imMaster;
        public String logo;
        public int teacherId;
        public String teacherName;

        @Override
        public ClassInfoEntity.TeacherClassVoBean convert() {
            ClassInfoEntity.TeacherClassVoBean bean=new ClassInfoEntity.TeacherClassVoBean();
            bean.imMaster = imMaster;
            bean.logo = logo;
            bean.teacherId = teacherId;
            bean.teacherName = teacherName;
            return bean;
        }

        @Override
        public String toString() {
            return "TeacherClassVoBean{" +
                    "imMaster=" + imMaster +
                    ", logo='" + logo + '\'' +
                    ", teacherId=" + teacherId +
                    ", teacherName='" + teacherName + '\'' +
                    '}';
        }
    }
}
