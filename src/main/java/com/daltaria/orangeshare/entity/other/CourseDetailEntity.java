/*
 * Holds one course's content, ids, cover, creation time and hot and recommended flags, filled from
 * JSON by Gson.
 */
package com.daltaria.orangeshare.entity.other;

import com.google.gson.annotations.SerializedName;

public class CourseDetailEntity {

    @SerializedName("content")
    public String content;

    @SerializedName("courseId")
    public String courseId;

    @SerializedName("courseTypeId")
    public long courseTypeId;

    @SerializedName("cover")
    public String cover;

    @SerializedName("createTime")
    public String createTime;

    @SerializedName("isHot")
    public boolean isHot;

    /**
     * The JSON name recommend is bound to the field isRecommend, so the annotation and not the
     * field name decides which key fills it.
     */
    @SerializedName("recommend")
    public boolean isRecommend;

    @SerializedName("title")
    public String title;
}
