/*
 * Field-only holder; unset numbers read 0 and unset booleans read false.
 */
package com.belvotia.core.data.entity;

public class VideoOpenServiceEntity {
    public String vipExpireDate;
    public long freeBalance;
    public int surplusTime;

    public boolean isVip;
    public boolean isActive;
}
