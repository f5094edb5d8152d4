/*
 * Describes a published course item with its title, cover, publisher role and range, and a list of
 * TypeEntity entries in type.
 */
package com.belvotia.core.data.entity;

import java.util.List;

/**
 * 描述：评论Entity
 */

public class CommentEntity {

    public String courseId;
    public String cover;
    public String createTime;
    /**
     * publishId and publishRange are ints here, so they read 0 when absent.
     */
    public int publishId;
    public int publishRange;
    public String publishRole;
    public String title;
    public List<TypeEntity> type;



    @Override
    public String toString() {
        // type is printed through the list's own toString, which in turn calls toString on each
        // TypeEntity.
        return "CommentEntity{" +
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
