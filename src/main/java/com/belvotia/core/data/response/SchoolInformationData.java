/*
 * Maps a school, with its classes and children, from a response to a SchoolEntity. It copies id
 * and name and converts each class and child entry through that entry's own convert() method.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolEntity;

import java.util.ArrayList;
import java.util.List;

public class SchoolInformationData implements DataToEntity<SchoolEntity> {
    public List<ClassInformationData> classInfo = new ArrayList<>();

    public List<ChildInformationData> childInfo = new ArrayList<>();

    public String id;

    public String name;

    @Override
    public SchoolEntity convert() {
        SchoolEntity entity = new SchoolEntity();
        entity.id = id;
        entity.name = name;
        // classInfo items go into entity.classes and childInfo items into entity.children. Each
        // list starts empty, so an instance that never receives entries adds no classes or
        // children to the entity.
        ListUtils.forEachItem(classInfo, item -> entity.classes.add(item.convert()));
        ListUtils.forEachItem(childInfo, item -> entity.children.add(item.convert()));
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolInformationData{" +
                "childId='" + id + '\'' +
                ", childName='" + name + '\'' +
                ", classInfo=" + classInfo +
                ", childInfo=" + childInfo +
                '}';
    }
}
