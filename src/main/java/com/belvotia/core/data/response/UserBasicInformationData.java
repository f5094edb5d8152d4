/*
 * Converts a user's basic profile response into a UserInformationEntity, and separately exposes
 * the first school entry as a SchoolEntity. convert rewrites the avatar and both cover-image URLs
 * through CdnUrl and copies the other fields unchanged. schoolInfo is read only by getSchool,
 * never by convert.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.db.UserInformationEntity;
import com.belvotia.core.data.entity.SchoolEntity;
import com.belvotia.core.url.CdnUrl;

import java.util.ArrayList;
import java.util.List;

public class UserBasicInformationData implements DataToEntity<UserInformationEntity> {
    public String albumBgUrl;           //个人主页封面图
    public String logoUrl;              //头像
    public String mobile;               //手机号
    public String statusBgUrl;          //信息墙封面图
    public String userName;             //用户名称
    public String userPid;              //用户ID
    public String userRole;           //学生/老师/园区/家长/其他
    public String userTag;              //签名
    public List<SchoolInformationData> schoolInfo = new ArrayList<>(); //学校信息, 可能为空

    @Override
    public UserInformationEntity convert() {
        UserInformationEntity entity = new UserInformationEntity();
        entity.userId = userPid;
        entity.name = userName;
        entity.mobile = mobile;
        // The three image fields go through CdnUrl, while mobile, role and tag are copied
        // unchanged.
        entity.profile = CdnUrl.toCdnUrl(logoUrl);
        entity.role = userRole;
        entity.tag = userTag;
        entity.statusBackground = CdnUrl.toCdnUrl(statusBgUrl);
        entity.albumBackground = CdnUrl.toCdnUrl(albumBgUrl);
        return entity;
    }

    /**
     * 获取学校信息
     *
     * @return schoolInfo[0] 转换后的 SchoolEntity，没有时返回空的 SchoolEntity
     */
    public SchoolEntity getSchool() {
        // A null from ListUtils.getFirst selects the empty SchoolEntity built on the next line
        // instead of data.convert().
        SchoolInformationData data = ListUtils.getFirst(schoolInfo);
        // This fallback is built on every call, even when a school exists, so callers get a fresh
        // empty entity rather than null when none is found.
        SchoolEntity entity = new SchoolEntity();
        return data != null ? data.convert() : entity;
    }

    @Override
    public String toString() {
        return "UserBasicInformationData{" +
                "albumBgUrl='" + albumBgUrl + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", mobile='" + mobile + '\'' +
                ", statusBgUrl='" + statusBgUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", userPid='" + userPid + '\'' +
                ", senderRole='" + userRole + '\'' +
                ", userTag='" + userTag + '\'' +
                ", schoolInfo=" + schoolInfo +
                '}';
    }
}
