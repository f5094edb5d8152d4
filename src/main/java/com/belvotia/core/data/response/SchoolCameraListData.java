/*
 * Wraps a camera list response with two lists, districts and devices, and converts it to a
 * SchoolCameraListEntity by calling each element's own convert(). The two lists are converted
 * independently, and no device is matched to a district here.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolCameraListEntity;

import java.util.ArrayList;
import java.util.List;

public class SchoolCameraListData implements DataToEntity<SchoolCameraListEntity> {
    public List<SchoolCameraDistractData> cameraQueryList = new ArrayList<>();

    public List<SchoolCameraItemData> deviceCameraVOList = new ArrayList<>();

    @Override
    public SchoolCameraListEntity convert() {
        SchoolCameraListEntity entity = new SchoolCameraListEntity();
        // cameraQueryList entries become entity.districts, and deviceCameraVOList entries become
        // entity.devices.
        ListUtils.forEachItem(cameraQueryList, item -> entity.districts.add(item.convert()));
        ListUtils.forEachItem(deviceCameraVOList, item -> entity.devices.add(item.convert()));
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolCameraListData{" +
                "cameraQueryList=" + cameraQueryList +
                ", deviceCameraVOList=" + deviceCameraVOList +
                '}';
    }
}
