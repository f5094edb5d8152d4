/*
 * Holds a camera service status: the viewing flag, VIP state and expiry date, remaining time and
 * free camera balance.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.VideoOpenServiceEntity;

public class VideoOpenServiceData implements DataToEntity<VideoOpenServiceEntity> {
    public int canSee;              //1：可以查看，0：不可以
    public String cameraVipExpireDate;
    public int isVip;
    public long surplusTime;
    public long freeCameraBalance;      //摄像头余额

    @Override
    public VideoOpenServiceEntity convert() {
       return null;
    }
}
