/*
 * Holds one comment on a work, with its author, target comment, hot and like markers and like
 * count. These are exposed both as public fields and through getters and setters over the same
 * fields. isFromMe decides authorship by joining role and userId into one string and comparing it
 * with the repository's last user id. toString prints only the id, content, author name, logo and
 * creation time.
 */
package com.belvotia.core.data.entity;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.DataRepository;

/**
 * @描述 作品评论
 */

public class CourseCommentEntity {

    public long commentId;
    public String content;
    public String createTime;
    public int isHot;
    public int ispraise;
    public int level;
    /**
     * praiseNumber and targetCommentId are boxed and may be null, and unboxing a null one into a
     * long throws NullPointerException.
     */
    public Long praiseNumber;
    public String role;
    public Long targetCommentId;
    public String targetUserName;
    public String userId;
    public String userLogo;
    public String userName;

    /**
     * Getters return fields unchanged, so the Long getters can return null.
     */
    public long getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getIspraise() {
        return ispraise;
    }

    public int getLevel() {
        return level;
    }

    public Long getPraiseNumber() {
        return praiseNumber;
    }

    public String getRole() {
        return role;
    }

    public Long getTargetCommentId() {
        return targetCommentId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isFromMe() {
        // Joins role and userId with no separator before comparing. For example, role "teacher"
        // and userId "12" give "teacher12", which must equal getLastUserId. A null role or userId
        // enters the key as the text "null".
        return StringUtil.equalsNullable(role + userId, DataRepository.getInstance().getLastUserId());
    }

    /**
     * Setters assign the argument as given, with no checks.
     */
    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPraiseNumber(Long praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTargetCommentId(Long targetCommentId) {
        this.targetCommentId = targetCommentId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // The level, role, hot, praise and target fields are left out of this output.
        return "CourseCommentEntity{" +
                "commentId=" + commentId +
                ", content='" + content + '\'' +
                ", userName='" + userName + '\'' +
                ", userLogo='" + userLogo + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
