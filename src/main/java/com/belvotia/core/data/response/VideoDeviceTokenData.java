/*
 * Moves the two camera-platform access tokens from a response into a CameraDeviceTokenEntity under
 * new field names.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CameraDeviceTokenEntity;

public class VideoDeviceTokenData implements DataToEntity<CameraDeviceTokenEntity> {
    public String ysAccessToken;
    public String leChengAccessToken;

    /**
     * ysAccessToken is stored as ys7Token and leChengAccessToken as lorrenoToken. Both are copied
     * unchanged, so a null in the response stays null.
     */
    @Override
    public CameraDeviceTokenEntity convert() {
        CameraDeviceTokenEntity entity = new CameraDeviceTokenEntity();
        entity.ys7Token = ysAccessToken;
        entity.lorrenoToken = leChengAccessToken;
        return entity;
    }

    @Override
    public String toString() {
        return "VideoDeviceTokenData{" +
                "ysAccessToken='" + ysAccessToken + '\'' +
                ", leChengAccessToken='" + leChengAccessToken + '\'' +
                '}';
    }
}
