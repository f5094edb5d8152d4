/*
 * Holds user fields read from a template and turns them into a UserInformationEntity;
 * parseToBasicUserInfoEntity copies the id, name and tag across unchanged.
 */
package com.daltaria.orangeshare.entity.templet;

import com.daltaria.orangeshare.utils.URLUtil;
import com.belvotia.core.data.db.UserInformationEntity;

/**
 * 模板基本用户对象, 此对象负责将模板中的user对象转换为数据用的用户对象
 */

public class BasicUserTemp {
    public String userPid; // 用户标识
    public String userName; // 用户名
    public String logoUrl; // 头像
    public String userTag; // 用户标签
    public UserInformationEntity parseToBasicUserInfoEntity() {
        UserInformationEntity basicUserInfoEntity = new UserInformationEntity();
        basicUserInfoEntity.userId = this.userPid;
        basicUserInfoEntity.name = this.userName;
        // Only the avatar address is altered: it passes through URLUtil.convertToHttpURL before
        // being stored as profile.
        basicUserInfoEntity.profile = URLUtil.convertToHttpURL(this.logoUrl);
        basicUserInfoEntity.tag = this.userTag;
        return basicUserInfoEntity;
    }
}
