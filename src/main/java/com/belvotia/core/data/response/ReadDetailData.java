/*
 * Describes one person in a notice read list and maps its four fields, under the same names, into
 * ReadDetailEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.ReadDetailEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class ReadDetailData implements DataToEntity<ReadDetailEntity> {
    public String userPid;
    public String mobile;
    public String logoUrl;
    public String userName;

    @Override
    public ReadDetailEntity convert() {
        ReadDetailEntity entity = new ReadDetailEntity();
        entity.userPid = userPid;
        entity.mobile = mobile;
        entity.logoUrl = logoUrl;
        entity.userName = userName;
        return entity;
    }

    @Override
    public String toString() {
        return "ReadDetailData{" +
                "userPid='" + userPid + '\'' +
                ", mobile='" + mobile + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
