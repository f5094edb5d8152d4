/*
 * Holds a school's id, name, region ids, address, phone and flash picture, plus two camera
 * open-time lists that start empty rather than null.
 */
package com.belvotia.core.data.entity;

import java.util.ArrayList;
import java.util.List;

public class SchoolBasicInformationEntity {

    public int id;
    public String name;
    public int provinceId;
    public int cityId;
    public int districtId;
    public String address;
    public String tel;
    public String flashPicture;
    public List<SchoolCameraOpenTimeEntity> cameraOpenTime=new ArrayList<>();
    public List<SchoolCameraOpenTimeEntity> commonCameraOpenTime=new ArrayList<>();
}
