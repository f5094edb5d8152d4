/*
 * Holds one school administrator or director contact and converts it into
 * SchoolAdministratorDirectorEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolAdministratorDirectorEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 * 通知相关-园长/院长信息
 */

public class SchoolAdministratorDirectorData implements DataToEntity<SchoolAdministratorDirectorEntity> {
    public String name;
    public String teacherId;
    public String role;
    public String logoUrl;

    @Override
    public SchoolAdministratorDirectorEntity convert() {
        SchoolAdministratorDirectorEntity entity = new SchoolAdministratorDirectorEntity();
        entity.userId = teacherId;
        entity.role = role;
        entity.name = name;
        entity.profile = logoUrl;
        return entity;
    }
}
