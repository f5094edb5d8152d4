/*
 * Copies a track's line id, line name and begin and end times into a TrackEntity. The type also
 * implements Serializable, so instances can go through Java serialization.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.TrackEntity;

import java.io.Serializable;

public class TrackData implements DataToEntity<TrackEntity>, Serializable {
    public long lineId;
    public String lineName;
    public String beginTime;
    public String endTime;

    @Override
    public TrackEntity convert() {
        TrackEntity entity = new TrackEntity();
        entity.lineId = lineId;
        entity.lineName = lineName;
        entity.beginTime = beginTime;
        entity.endTime = endTime;
        return entity;
    }
}
