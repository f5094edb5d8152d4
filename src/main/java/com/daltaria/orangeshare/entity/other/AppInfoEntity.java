/*
 * Holds app release information: content text, minimum version, name, package URL, release date
 * and version number, all kept as strings with no parsing or checks.
 */
package com.daltaria.orangeshare.entity.other;

public class AppInfoEntity {
    private String content;
    /**
     * minVersion and versionNo are plain strings, so comparing them needs numeric parsing; as
     * text, "10" sorts before "9".
     */
    private String minVersion;
    private String name;
    private String packageUrl;
    /**
     * The release date is kept as text in whatever format it was given; nothing here parses or
     * checks it.
     */
    private String releaseDate;
    private String versionNo;

    public String getContent() {
        return content;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getName() {
        return name;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
