/*
 * Turns the camera service status into MineCameraServiceEntity, converting two int flags to
 * booleans and passing the time and date values through unchanged.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.MineCameraServiceEntity;

/**
 *  包    名 ： com.belvotia.core.data.response
 */

public class MineVideoServiceData implements DataToEntity<MineCameraServiceEntity> {

    public int isVip;
    public int canSee;
    public long freeCameraBalance;
    public long surplusTime;
    public String cameraVipExpireDate;

    @Override
    public MineCameraServiceEntity convert() {
        MineCameraServiceEntity entity = new MineCameraServiceEntity();
        // Any positive value counts as true, so 1 gives true while 0 or a negative value gives
        // false; canSee on the next line follows the same rule.
        entity.isVIP = isVip > 0;
        entity.isAccessToCamera = canSee > 0;
        entity.freeBalanceTime = freeCameraBalance;
        entity.serviceExpireDate = cameraVipExpireDate;
        entity.surplusTime = surplusTime;
        return entity;
    }

    @Override
    public String toString() {
        return "MineVideoServiceData{" +
                "isVip=" + isVip +
                ", isAccessToCamera=" + canSee +
                ", freeCameraBalance=" + freeCameraBalance +
                ", surplusTime=" + surplusTime +
                ", cameraVipExpireDate='" + cameraVipExpireDate + '\'' +
                '}';
    }
}
