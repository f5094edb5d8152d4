/*
 * Update check result mapped to a CheckUpdateEntity. packageUrl becomes downLoadLink, name becomes
 * versionName and releaseDate becomes publishDate. The two version codes are parsed from text into
 * longs.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.StringUtil;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CheckUpdateEntity;

public class CheckUpdateData implements DataToEntity<CheckUpdateEntity> {

    public String name;
    public String versionNo;
    public String releaseDate;
    /**
     * convert does not read versionNo or minVersion. It uses versionCode and minVersionCode
     * instead.
     */
    public String minVersion;
    public String packageUrl;
    public String content;
    public String minVersionCode;
    public String versionCode;

    @Override
    public CheckUpdateEntity convert() {
        CheckUpdateEntity entity = new CheckUpdateEntity();
        entity.content = content;
        entity.downLoadLink = packageUrl;
        entity.versionName = name;
        // Blank codes fall back to "0", so versionCode "" yields 0 and "42" yields 42. Any other
        // non-numeric text, such as "1.2", makes Long.parseLong throw NumberFormatException out of
        // convert.
        entity.versionCode = Long.parseLong(StringUtil.isBlank(versionCode) ? "0" : versionCode);
        entity.minVersionCode = Long.parseLong(StringUtil.isBlank(minVersionCode) ? "0" : minVersionCode);
        entity.publishDate = releaseDate;
        return entity;
    }

    @Override
    public String toString() {
        // Prints name under the label childName.
        return "CheckUpdateData{" +
                "childName='" + name + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", releaseDate='" + releaseDate + '\'' +
                ", minVersion='" + minVersion + '\'' +
                ", packageUrl='" + packageUrl + '\'' +
                ", content='" + content + '\'' +
                ", minVersionCode='" + minVersionCode + '\'' +
                ", versionCode='" + versionCode + '\'' +
                '}';
    }
}
