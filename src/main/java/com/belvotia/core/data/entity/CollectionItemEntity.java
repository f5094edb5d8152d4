/*
 * Holds one collected item: its own id, the course and publisher it points to, and display data
 * such as title, cover and creation time.
 */
package com.belvotia.core.data.entity;

/**
 * 描述：收藏Item
 */

public class CollectionItemEntity {

    /**
     * Numeric ids are boxed Long, so a missing value stays null instead of becoming 0.
     */
    public Long id;//子级ID
    public String courseId;
    public Long courseTypeId;
    public Long publishId;
    public String publishRole;
    public Long publishRange;
    public String title;
    public String cover;
    public String createTime;
    public String objType;

    public CollectionItemEntity() {
    }

    @Override
    public String toString() {
        // Most string fields are quoted, while id and the other Long fields are printed bare, so a
        // null one shows as null.
        return "CollectionItemEntity{" +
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
