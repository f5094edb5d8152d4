/*
 * Two camera flags mapped one-for-one into a CameraDeviceIsOpenEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CameraDeviceIsOpenEntity;

public class CameraDeviceIsOpenData implements DataToEntity<CameraDeviceIsOpenEntity> {
    //映射为摄像头是否开通
    public boolean overdue;
    //映射为公共摄像头是否开通
    public boolean publicOverdue;

    @Override
    public CameraDeviceIsOpenEntity convert() {
        CameraDeviceIsOpenEntity entity=new CameraDeviceIsOpenEntity();
        // Copied without negation. overdue true gives cameraDeviceIsOpen true, and publicOverdue
        // maps to commonCameraDeviceIsOpen the same way.
        entity.cameraDeviceIsOpen = overdue;
        entity.commonCameraDeviceIsOpen = publicOverdue;
        return entity;
    }

    @Override
    public String toString() {
        return "CameraDeviceIsOpenData{" +
                "overdue=" + overdue +
                ", publicOverdue=" + publicOverdue +
                '}';
    }
}
