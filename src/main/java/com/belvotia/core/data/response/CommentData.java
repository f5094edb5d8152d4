/*
 * Course comment summary mapped into a CommentEntity. Scalar fields are copied by name, and the
 * type list is handed over as the same list object.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CommentEntity;
import com.belvotia.core.data.entity.TypeEntity;

import java.util.List;

public class CommentData implements DataToEntity<CommentEntity> {
    public String courseId;
    public String cover;
    public String createTime;
    /**
     * publishId and publishRange are int here, while CollectionItemData holds them as Long. Absent
     * values therefore become 0, not null.
     */
    public int publishId;
    public int publishRange;
    public String publishRole;
    public String title;
    /**
     * Already a list of TypeEntity, so convert passes it on without converting its items.
     */
    public List<TypeEntity> type;

    @Override
    public CommentEntity convert() {
        CommentEntity entity = new CommentEntity();
        entity.courseId = courseId;
        entity.cover = cover;
        entity.createTime = createTime;
        entity.publishId = publishId;
        entity.publishRange = publishRange;
        entity.publishRole = publishRole;
        entity.title = title;
        // Shares the list reference with the entity. No copy is made.
        entity.type = type;
        return entity;
    }

    @Override
    public String toString() {
        // Prints type through the list's own toString.
        return "CommentData{" +
                "courseId=" + courseId +
                ", cover='" + cover + '\'' +
                ", createTime='" + createTime + '\'' +
                ", publishId=" + publishId +
                ", publishRange=" + publishRange +
                ", publishRole='" + publishRole + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
