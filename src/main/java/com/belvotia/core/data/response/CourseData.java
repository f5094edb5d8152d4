/*
 * Carries one course record with its view and comment counts, publisher details, type list and
 * content, and turns it into a CourseEntity through convert. Most fields copy across under the
 * same name, but the publisher name, the publisher logo and the hot flag move to differently named
 * entity fields. The class is Serializable, so its field set also shapes any serialized form.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CourseEntity;
import com.belvotia.core.data.entity.TypeEntity;

import java.io.Serializable;
import java.util.List;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class CourseData implements DataToEntity<CourseEntity>, Serializable {
    public int viewCount;
    public int commentCount;
    public String publishName;
    public String publisLogo;
    public Long publishId;
    public int publishRange;
    /**
     * Assigned to the entity by reference in convert, so the entity and this object end up sharing
     * one list.
     */
    public List<TypeEntity> type;
    public String courseId;
    public Long courseTypeId;
    public String title;
    public String cover;
    public String content;
    public String createTime;
    public String publishRole;
    public boolean hot;

    @Override
    public CourseEntity convert() {
        CourseEntity entity = new CourseEntity();
        entity.viewCount = viewCount;
        entity.commentCount = commentCount;
        entity.createName = publishName;
        entity.createProfile = publisLogo;
        entity.publishId = publishId;
        entity.publishRange = publishRange;
        entity.type = type;
        entity.courseId = courseId;
        entity.courseTypeId = courseTypeId;
        entity.title = title;
        entity.cover = cover;
        entity.content = content;
        entity.createTime = createTime;
        entity.publishRole = publishRole;
        entity.isHot = hot;
        return entity;
    }

    @Override
    public String toString() {
        // Prints the publisher name, logo and hot flag under their entity-side names (createName,
        // createProfile, isHot), so log output lines up with the converted entity's fields.
        return "CourseData{" +
                "viewCount=" + viewCount +
                ", commentCount=" + commentCount +
                ", createName='" + publishName + '\'' +
                ", createProfile='" + publisLogo + '\'' +
                ", publishId=" + publishId +
                ", publishRange=" + publishRange +
                ", type=" + type +
                ", courseId=" + courseId +
                ", courseTypeId=" + courseTypeId +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", content='" + content + '\'' +
                ", createTime='" + createTime + '\'' +
                ", publishRole='" + publishRole + '\'' +
                ", isHot=" + hot +
                '}';
    }
}
