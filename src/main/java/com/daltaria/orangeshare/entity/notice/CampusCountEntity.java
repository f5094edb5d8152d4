/*
 * Carries one user record: logo URL, mobile number, name, pid, role and tag, all as strings. Each
 * value is set and read through plain accessors with no checks, and stays null until its setter is
 * called.
 */
package com.daltaria.orangeshare.entity.notice;

public class CampusCountEntity {
    private String logoUrl;
    private String mobile;
    private String userName;
    private String userPid;
    private String userRole;
    private String userTag;

    /**
     * Each getter returns exactly what its setter stored, null included, so any code that shows
     * these values must handle a field that is missing.
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPid() {
        return userPid;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPid(String userPid) {
        this.userPid = userPid;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }
}
