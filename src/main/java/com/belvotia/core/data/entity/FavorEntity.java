/*
 * Records one like: when it was made, its likeId, and the FavorUserInforEntity of the user who
 * gave it, which toString prints through that class's own toString.
 */
package com.belvotia.core.data.entity;

public class FavorEntity {

    public String createTime;
    public Long likeId;
    public FavorUserInforEntity likeUserInfo;

    @Override
    public String toString() {
        return "FavorEntity{" +
                "createTime='" + createTime + '\'' +
                ", likeId=" + likeId +
                ", likeUserInfo=" + likeUserInfo +
                '}';
    }
}
