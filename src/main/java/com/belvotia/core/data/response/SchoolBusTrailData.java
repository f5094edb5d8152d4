/*
 * Describes one bus line's run, with its line id, name, begin and end times and an end flag, and
 * converts it to a SchoolBusTrailEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolBusTrailEntity;

public class SchoolBusTrailData implements DataToEntity<SchoolBusTrailEntity> {
    public String beginTime;

    public String endTime;

    /**
     * Integer flag from the source, turned into a boolean by convert.
     */
    public int isEnd;

    public String lineId;

    public String lineName;

    @Override
    public SchoolBusTrailEntity convert() {
        SchoolBusTrailEntity entity = new SchoolBusTrailEntity();
        entity.lineId = lineId;
        entity.lineName = lineName;
        entity.beginTime = beginTime;
        entity.endTime = endTime;
        // Any value above zero counts as true. For example, isEnd 1 gives true, and 0 or -1 gives
        // false.
        entity.isEnd = isEnd > 0;
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolBusTrailData{" +
                "lineId='" + lineId + '\'' +
                ", lineName='" + lineName + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isEnd=" + isEnd +
                '}';
    }
}
