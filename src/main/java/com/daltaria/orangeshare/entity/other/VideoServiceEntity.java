/*
 * Public holder for a video service's state: an active flag, free balance, VIP flag, surplus time
 * and VIP expiry date as text.
 */
package com.daltaria.orangeshare.entity.other;

public class VideoServiceEntity {

    public boolean active;

    public long freeBalance;

    public boolean isVip;

    public int surplusTime;

    public String vipExpireDate;
}
