/*
 * Describes a child who can be the subject of a leave request, with the child's class and that
 * class's teachers, and converts it field for field into LeaveChildEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.LeaveChildEntity;
import com.belvotia.core.data.entity.LeaveTeacherEntity;

import java.io.Serializable;
import java.util.List;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class LeaveChildData implements DataToEntity<LeaveChildEntity>, Serializable {

    public String childId;
    public String childName;
    public String classId;
    public String className;
    public List<LeaveTeacherEntity> teacherClassVo;

    @Override
    public LeaveChildEntity convert() {
        LeaveChildEntity entity = new LeaveChildEntity();
        entity.childId = childId;
        entity.childName = childName;
        entity.classId = classId;
        entity.className = className;
        entity.teacherClassVo = teacherClassVo;
        return entity;
    }
}
