/*
 * Class id and name pair mapped straight onto a ClassEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ClassEntity;

public class ClassInformationData implements DataToEntity<ClassEntity> {

    public String id;
    public String name;

    @Override
    public ClassEntity convert() {
        ClassEntity entity = new ClassEntity();
        entity.id = id;
        entity.name = name;
        return entity;
    }

    /**
     * Labels id as childId and name as childName in its output, though both values belong to the
     * class.
     */
    @Override
    public String toString() {
        return "ClassInformationData{" +
                "childId='" + id + '\'' +
                ", childName='" + name + '\'' +
                '}';
    }
}
