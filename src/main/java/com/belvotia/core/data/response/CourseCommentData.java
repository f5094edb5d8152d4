/*
 * Course comment mapped field for field into a CourseCommentEntity. isFromMe decides whether the
 * comment belongs to the current user by comparing against the last user id held by
 * DataRepository.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.entity.CourseCommentEntity;

public class CourseCommentData implements DataToEntity<CourseCommentEntity> {
    public long commentId;
    public String content;
    public String userName;
    public String userLogo;
    public String createTime;

    public String role;
    public String userId;
    /**
     * Boxed, so it can be null, unlike commentId, which is a primitive long.
     */
    public Long targetCommentId;
    public String targetUserName;
    public int isHot;
    public int ispraise;
    public Long praiseNumber;
    public int level;

    @Override
    public CourseCommentEntity convert() {
        CourseCommentEntity entity = new CourseCommentEntity();
        entity.commentId = commentId;
        entity.content = content;
        entity.userName = userName;
        entity.userLogo = userLogo;
        entity.createTime = createTime;
        entity.role = role;
        entity.userId = userId;
        entity.targetCommentId = targetCommentId;
        entity.targetUserName = targetUserName;
        entity.isHot = isHot;
        entity.ispraise = ispraise;
        entity.praiseNumber = praiseNumber;
        entity.level = level;
        return entity;
    }

    /**
     * Joins role and userId with no separator, then compares the result with the last user id from
     * DataRepository through StringUtil.equalsNullable. For role "r" and userId "5" the key is
     * "r5". A null role becomes "null5" under Java string joining.
     */
    public boolean isFromMe() {
        return StringUtil.equalsNullable(role + userId, DataRepository.getInstance().getLastUserId());
    }

    /**
     * Prints only the first five fields, under the label CourseCommentEntity.
     */
    @Override
    public String toString() {
        return "CourseCommentEntity{" +
                "commentId=" + commentId +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
