/*
 * Contact mapped to a UserInformationEntity. convert renames fields, routes the avatar through
 * CdnUrl, keeps a single tag, and turns the two text flags into booleans by exact string match.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.url.CdnUrl;
import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.db.UserInformationEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactData implements DataToEntity<UserInformationEntity> {
    public String userPid;
    public String mobile;
    public String showMobile;
    public String logoUrl;
    public String userName;
    public String userRole;
    public List<String> tags = new ArrayList<>();
    public String installed;   // 是否已安装，Y 表示已安装

    @Override
    public UserInformationEntity convert() {
        UserInformationEntity entity = new UserInformationEntity();

        entity.userId = userPid;
        entity.name = userName;
        entity.mobile = mobile;
        // Only the avatar URL goes through CdnUrl.
        entity.profile = CdnUrl.toCdnUrl(logoUrl);
        entity.role = userRole;
        // The entity keeps one tag, taken from the tags list by ListUtils.getFirst.
        entity.tag = ListUtils.getFirst(tags);
        // Exact, case-sensitive match: "true" gives true, while "TRUE", "1" or null give false.
        entity.showMobile = "true".equals(showMobile);
        // Likewise, only an exact "Y" counts as installed. "y" or null give false.
        entity.isInstalled = "Y".equals(installed);
        return entity;
    }

    /**
     * Labels userRole as senderRole.
     */
    @Override
    public String toString() {
        return "ContactData{" +
                "userPid='" + userPid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", showMobile='" + showMobile + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", senderRole='" + userRole + '\'' +
                ", tags=" + tags +
                ", installed='" + installed + '\'' +
                '}';
    }
}
