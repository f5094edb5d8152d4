/*
 * Holds a user's pid, mobile, logo and name; getLogoUrl returns an absolute logo address while
 * toString shows the stored value.
 */
package com.belvotia.core.data.entity;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.url.CdnUrl;

public class ReadDetailEntity {
    public String userPid;
    public String mobile;
    public String logoUrl;
    public String userName;

    public String getLogoUrl() {

        // Blank values are returned unchanged; a value starting with "http", which also covers
        // "https", is returned as is, while one such as "img/a.png" goes through CdnUrl.toCdnUrl.
        return StringUtil.isBlank(logoUrl) ? logoUrl :
                (logoUrl.startsWith("http") ? logoUrl : CdnUrl.toCdnUrl(logoUrl));
    }

    @Override
    public String toString() {
        return "ReadDetailEntity{" +
                "userPid='" + userPid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
