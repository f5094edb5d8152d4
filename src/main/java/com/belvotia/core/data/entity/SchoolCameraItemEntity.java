/*
 * Describes one camera device: its ids, status, district, location, watch count, cover, active
 * flag, CameraType, channel number and class id. It also has class and other open-time lists,
 * which start empty instead of null.
 */
package com.belvotia.core.data.entity;

import com.belvotia.core.data.type.CameraType;

import java.util.ArrayList;
import java.util.List;

public class SchoolCameraItemEntity {

    public String deviceId;
    public int status;
    public SchoolCameraDistrictEntity district;
    public String location;
    public long watchNumber;
    public String deviceCover;
    public boolean isActive;
    public CameraType deviceType;
    public String channelNo;
    public String cameraId;
    public String classId;


    public List<SchoolCameraOpenTimeEntity> classesOpenTime = new ArrayList<>();
    public List<SchoolCameraOpenTimeEntity> otherOpenTime = new ArrayList<>();
}
