/*
 * Pairs an integer district code with a text value and converts the pair to a
 * SchoolCameraDistrictEntity.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolCameraDistrictEntity;

public class SchoolCameraDistractData implements DataToEntity<SchoolCameraDistrictEntity> {
    public int code;

    public String value;

    @Override
    public SchoolCameraDistrictEntity convert() {
        SchoolCameraDistrictEntity entity = new SchoolCameraDistrictEntity();
        entity.code = code;
        entity.value = value;
        return entity;
    }

    @Override
    public String toString() {
        // toString wraps the numeric code in quotes, so code 5 prints as code='5'.
        return "SchoolCameraDistractData{" +
                "code='" + code + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
