/*
 * Saved collection item mapped field for field into a CollectionItemEntity. Nothing is renamed or
 * transformed, so the entity mirrors the payload, nulls included.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CollectionItemEntity;

public class CollectionItemData implements DataToEntity<CollectionItemEntity> {

    /**
     * Boxed Long ids stay null when absent, instead of defaulting to 0.
     */
    public Long id;
    public String courseId;
    public Long courseTypeId;
    public Long publishId;
    public String publishRole;
    public Long publishRange;
    public String title;
    public String cover;
    public String createTime;
    public String objType;

    /**
     * Copies all ten fields under the same names. courseId is a String, while courseTypeId,
     * publishId and publishRange are Long.
     */
    @Override
    public CollectionItemEntity convert() {
        CollectionItemEntity entity = new CollectionItemEntity();
        entity.id = id;
        entity.courseId = courseId;
        entity.courseTypeId = courseTypeId;
        entity.publishId = publishId;
        entity.publishRole = publishRole;
        entity.publishRange = publishRange;
        entity.title = title;
        entity.cover = cover;
        entity.createTime = createTime;
        entity.objType = objType;
        return entity;
    }

    /**
     * Labels id as childId.
     */
    @Override
    public String toString() {
        return "CollectionItemData{" +
                "childId=" + id +
                ", courseId=" + courseId +
                ", courseTypeId=" + courseTypeId +
                ", publishId=" + publishId +
                ", publishRole='" + publishRole + '\'' +
                ", publishRange=" + publishRange +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", createTime='" + createTime + '\'' +
                ", objType='" + objType + '\'' +
                '}';
    }
}
