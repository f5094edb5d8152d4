/*
 * Holds the profile of a user attached to a like: avatar URL, mobile number, name, id, role and
 * tag, all as strings. toString prints every field, the mobile number included, each wrapped in
 * apostrophes.
 */
package com.belvotia.core.data.entity;

public class FavorUserInforEntity {

    public String logoUrl;
    public String mobile;
    public String userName;
    public String userPid;
    public String userRole;
    public String userTag;

    @Override
    public String toString() {
        return "FavorUserInforEntity{" +
                "logoUrl='" + logoUrl + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userName='" + userName + '\'' +
                ", userPid='" + userPid + '\'' +
                ", userRole='" + userRole + '\'' +
                ", userTag='" + userTag + '\'' +
                '}';
    }
}
