/*
 * Describes a user's camera service with two flags, two remaining-time amounts and an expiry date
 * string. It can be built empty and filled field by field, or built with all five values at once;
 * toString prints each field.
 */
package com.belvotia.core.data.entity;

public class MineCameraServiceEntity {
//    是否有vip服务
    public boolean isVIP;
//    是否允许接入摄像头
    public boolean isAccessToCamera;
//	免费赠送的剩余时间
    public long freeBalanceTime;
//	剩余的可用时间
    public long surplusTime;
//	剩余时间到期的日期
    public String serviceExpireDate;

    /**
     * Leaves both flags false, both times 0 and serviceExpireDate null.
     */
    public MineCameraServiceEntity() {

    }

    /**
     * Takes the values in field order: the VIP flag, the camera flag, the free time, the surplus
     * time, then the expiry date.
     */
    public MineCameraServiceEntity(boolean isVIP, boolean isAccessToCamera, long freeBalanceTime, long surplusTime, String serviceExpireDate) {
        this.isVIP = isVIP;
        this.isAccessToCamera = isAccessToCamera;
        this.freeBalanceTime = freeBalanceTime;
        this.surplusTime = surplusTime;
        this.serviceExpireDate = serviceExpireDate;
    }

    @Override
    public String toString() {
        return "MineCameraServiceEntity{" +
                "isVIP=" + isVIP +
                ", isAccessToCamera=" + isAccessToCamera +
                ", freeBalanceTime=" + freeBalanceTime +
                ", surplusTime=" + surplusTime +
                ", serviceExpireDate='" + serviceExpireDate + '\'' +
                '}';
    }
}
