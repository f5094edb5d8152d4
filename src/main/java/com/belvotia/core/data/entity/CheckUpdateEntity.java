/*
 * Describes an available update as Serializable plain fields. versionCode and minVersionCode are
 * kept as longs and the remaining values as strings.
 */
package com.belvotia.core.data.entity;

import java.io.Serializable;

/**
 * @描述 检查更新
 */

public class CheckUpdateEntity implements Serializable{

    public long versionCode;//: "10",
    public String versionName;//: "v1.0.0",
    public String publishDate;
    public String downLoadLink;//: "下载链接"
    public long minVersionCode;//：10//运行app最低版本号
    public String content;

    @Override
    public String toString() {
        // Prints the version name, publish date, link, minimum version and content, each wrapped
        // in quotes.
        return "CheckUpdateEntity{" +
                ", versionName='" + versionName + '\'' +
                ", publishDate='" + publishDate + '\'' +
                ", downLoadLink='" + downLoadLink + '\'' +
                ", minVersionCode='" + minVersionCode + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

}
