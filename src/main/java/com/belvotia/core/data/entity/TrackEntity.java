package com.belvotia.core.data.entity;

import java.io.Serializable;

/**
 * A school-bus line and the time span of its track, converted from TrackData.
 */
public class TrackEntity implements Serializable {

    public long lineId;
    public String lineName;
    public String beginTime;
    public String endTime;

    public long getLineId() {
        return lineId;
    }

    public String getLineName() {
        return lineName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
