/*
 * Response model for one teacher on a leave request. convert copies its four fields one-for-one
 * into an ASKLeaveTeacherEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ASKLeaveTeacherEntity;

import java.io.Serializable;

public class ASKLeaveTeacherData implements Serializable,DataToEntity<ASKLeaveTeacherEntity> {
    public String logoUrl;

    public String name;

    public String role;

    public Long teacherId;

    /**
     * Each call builds a new entity, so later changes to that entity do not reach this object's
     * fields.
     */
    @Override
    public ASKLeaveTeacherEntity convert() {
        ASKLeaveTeacherEntity entity = new ASKLeaveTeacherEntity();
        entity.logoUrl = logoUrl;
        entity.name = name;
        entity.role = role;
        entity.teacherId = teacherId;
        return entity;
    }
}
