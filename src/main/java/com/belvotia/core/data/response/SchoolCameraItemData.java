/*
 * Maps one camera device from a response to a SchoolCameraItemEntity. convert() turns the integer
 * activeStatus into a boolean and passes the image URL through CdnUrl. It builds a nested
 * SchoolCameraDistrictEntity from the flat locationCode and locationValue fields and parses the
 * type string with CameraType.parse. It also converts both open-time lists element by element.
 * SchoolCameraListData calls convert() for each entry of its device list.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolCameraDistrictEntity;
import com.belvotia.core.data.entity.SchoolCameraItemEntity;
import com.belvotia.core.data.type.CameraType;
import com.belvotia.core.url.CdnUrl;

import java.util.ArrayList;
import java.util.List;

public class SchoolCameraItemData implements DataToEntity<SchoolCameraItemEntity> {
    /**
     * Any value above zero makes the entity's isActive true; zero or a negative value leaves it
     * false.
     */
    public int activeStatus;

    public String cameraId;

    public String channelNo;

    public String deviceNo;

    /**
     * 设备图片 URL
     */
    public String imageUrl;

    public String installLocation;

    public int locationCode;

    public String locationValue;

    /**
     * openHour feeds the entity's classesOpenTime and publicOpenHour feeds otherOpenTime. Both
     * start as empty lists rather than null.
     */
    public List<SchoolCameraOpenTimeData> openHour = new ArrayList<>();

    public List<SchoolCameraOpenTimeData> publicOpenHour = new ArrayList<>();

    /**
     * 所属 class
     */
    public String classId;

    /**
     * 设备状态
     */
    public int status;

    /**
     * 设备类型
     */
    public String type;

    public long watchNo;

    @Override
    public SchoolCameraItemEntity convert() {
        SchoolCameraItemEntity entity = new SchoolCameraItemEntity();
        entity.isActive = activeStatus > 0;
        entity.status = status;
        entity.deviceId = deviceNo;
        entity.cameraId = cameraId;
        entity.channelNo = channelNo;
        entity.deviceCover = CdnUrl.toCdnUrl(imageUrl);
        entity.location = installLocation;
        entity.watchNumber = watchNo;
        // A fresh district object is created on every conversion, so two devices with the same
        // location code never share one instance.
        entity.district = new SchoolCameraDistrictEntity();
        entity.district.code = locationCode;
        entity.district.value = locationValue;
        // The raw type string stays in this object; the entity receives only the CameraType
        // result.
        entity.deviceType = CameraType.parse(type);
        entity.classId = classId;
        ListUtils.forEachItem(openHour, item -> entity.classesOpenTime.add(item.convert()));
        ListUtils.forEachItem(publicOpenHour, item -> entity.otherOpenTime.add(item.convert()));
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolCameraItemData{" +
                "activeStatus=" + activeStatus +
                ", status=" + status +
                ", cameraId='" + cameraId + '\'' +
                ", deviceNo='" + deviceNo + '\'' +
                ", channelNo='" + channelNo + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", installLocation='" + installLocation + '\'' +
                ", watchNo=" + watchNo +
                ", type='" + type + '\'' +
                ", locationCode=" + locationCode +
                ", locationValue='" + locationValue + '\'' +
                ", openHour=" + openHour +
                ", publicOpenHour=" + publicOpenHour +
                '}';
    }
}
