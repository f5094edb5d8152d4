/*
 * Public fields describing a surveillance device: status codes, location, ids, watch count and
 * error tip, plus two lists of time ranges.
 */
package com.daltaria.orangeshare.entity.other;

import java.util.ArrayList;
import java.util.List;

public class SurveillanceDeviceEntity {

    public int activeStatus;

    public String cameraId;

    public String channelNo;

    public Long classId;

    public String deviceNo;

    public String imageUrl;

    public String installLocation;

    public int locationCode;

    public String locationValue;

    /**
     * Both lists start empty rather than null, so they can be iterated without a null check unless
     * someone assigns null to them.
     */
    public List<TimeEntity> openHour = new ArrayList<>();

    public List<TimeEntity> publicOpenHour = new ArrayList<>();

    public Long schoolId;

    public int status;

    public String type;

    public Long watchNo;

    public String wrongTip;
}
