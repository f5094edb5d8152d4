package com.daltaria.orangeshare.entity.db;

import com.google.gson.annotations.SerializedName;

/**
 * 课程实体类
 */
public class CourseEntity {
    /**
     * 课程 ID
     */
    @SerializedName("courseId")
    public long courseId;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 封面
     */
    @SerializedName("cover")
    public String cover;
    /**
     * 浏览量
     */
    @SerializedName("viewCount")
    public int viewCount;
    /**
     * 评论量
     */
    @SerializedName("commentCount")
    public int commentCount;

    /**
     * 是否是热门课程
     */
    @SerializedName("hot")
    public boolean isHot;

    /**
     * 是否是推荐课程
     */
    @SerializedName("isRecommend")
    public boolean isRecommend;
}
