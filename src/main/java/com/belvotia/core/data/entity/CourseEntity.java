/*
 * Holds one course record: counts, text, cover, creator details, publishing settings and a list of
 * TypeEntity tags, with public fields mirrored by getter and setter pairs. Because every field is
 * public, code may read or write it directly or through the accessors, and both paths touch the
 * same state. The class is Serializable, so serializing an instance also serializes the type list
 * and its TypeEntity elements.
 */
package com.belvotia.core.data.entity;

import java.io.Serializable;
import java.util.List;

public class CourseEntity implements Serializable {

    public int commentCount;
    public String content;
    public String courseId;
    /**
     * Boxed Long, so it may be null when no course type is set; getCourseTypeId returns that null
     * unchanged, and unboxing it into a long would throw.
     */
    public Long courseTypeId;
    public String cover;
    public String createName;
    public String createProfile;
    public String createTime;
    /**
     * The accessors for this boolean are isHot() and setHot(), following the bean naming
     * convention for booleans.
     */
    public boolean isHot;
    public Long publishId;
    public int publishRange;
    public String title;
    public int viewCount;
    /**
     * Has no getter or setter; it is reached only by direct field access and by toString.
     */
    public String publishRole;
    public List<TypeEntity> type;

    public Long getCourseTypeId() {
        return courseTypeId;
    }

    public void setCourseTypeId(Long courseTypeId) {
        this.courseTypeId = courseTypeId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCreateName() {
        return createName;
    }

    /**
     * Writes createName, the same field getCreateName returns and toString prints as createName.
     */
    public void setPublisName(String createName) {
        this.createName = createName;
    }

    public String getCreateProfile() {
        return createProfile;
    }

    public void setCreateProfile(String createProfile) {
        this.createProfile = createProfile;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public Long getPublishId() {
        return publishId;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public int getPublishRange() {
        return publishRange;
    }

    public void setPublishRange(int publishRange) {
        this.publishRange = publishRange;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<TypeEntity> getType() {
        return type;
    }

    public void setType(List<TypeEntity> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Concatenates every field, publishRole included; createName, createProfile, title, cover
        // and content are wrapped in apostrophes, the rest are not, and null values print as null.
        return "CourseNewEntity{" +
                "viewCount=" + viewCount +
                ", commentCount=" + commentCount +
                ", createName='" + createName + '\'' +
                ", createProfile='" + createProfile + '\'' +
                ", publishId=" + publishId +
                ", publishRange=" + publishRange +
                ", type=" + type +
                ", createTime=" + createTime +
                ", publishRole=" + publishRole +
                ", courseId=" + courseId +
                ", courseTypeId=" + courseTypeId +
                ", title='" + title +  '\'' +
                ", cover='" + cover + '\'' +
                ", content='" + content + '\'' +
                ", isHot=" + isHot +
                '}';

    }
}
