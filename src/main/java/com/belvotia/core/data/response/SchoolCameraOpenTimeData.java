/*
 * Holds one opening window as begin and end strings and converts it to a
 * SchoolCameraOpenTimeEntity. The school and camera data classes use it for each item of their
 * open-time lists.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolCameraOpenTimeEntity;

public class SchoolCameraOpenTimeData implements DataToEntity<SchoolCameraOpenTimeEntity> {
    public String begin;

    public String end;

    @Override
    public SchoolCameraOpenTimeEntity convert() {
        SchoolCameraOpenTimeEntity entity = new SchoolCameraOpenTimeEntity();
        // begin maps to openTime and end maps to closeTime. Both are copied as text, with no
        // parsing and no check that begin comes before end.
        entity.openTime = begin;
        entity.closeTime = end;
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolCameraOpenTimeData{" +
                "begin='" + begin + '\'' +
                ", end='" + end + '\'' +
                '}';
    }
}
