/*
 * Maps a school's basic information from a response onto a SchoolBasicInformationEntity. The
 * public fields hold the parsed values. convert() copies the scalar fields, passes the start-up
 * image through CdnUrl, and converts each element of the two open-time lists with
 * SchoolCameraOpenTimeData.convert(). toString() prints the raw field values, including the image
 * before any CdnUrl rewriting.
 */
package com.belvotia.core.data.response;

import cn.alviro.xui.util.ListUtils;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.SchoolBasicInformationEntity;
import com.belvotia.core.url.CdnUrl;

import java.util.ArrayList;
import java.util.List;

public class SchoolBasicInformationData implements DataToEntity<SchoolBasicInformationEntity> {
    /**
     * The list fields start as empty ArrayLists rather than null, so a new instance holds lists to
     * iterate even before anything fills them.
     */
    public List<SchoolCameraOpenTimeData> beginEndjson = new ArrayList<>();

    public List<SchoolCameraOpenTimeData> publicBeginEndjson = new ArrayList<>();
    public String address;

    /**
     * App 启动图
     */
    public String appScreenImg;

    public int cityId;

    public int districtId;

    public int id;

    public String linkman;

    public String name;

    public String noonDividingTime;

    public int provinceId;

    public int schoolGroupId;

    public String tel;

    @Override
    public SchoolBasicInformationEntity convert() {
        SchoolBasicInformationEntity entity = new SchoolBasicInformationEntity();
        entity.address = address;
        // Only the entity gets the CdnUrl form of the image; appScreenImg itself keeps the raw
        // value.
        entity.flashPicture = CdnUrl.toCdnUrl(appScreenImg);
        entity.provinceId = provinceId;
        entity.cityId = cityId;
        entity.districtId = districtId;
        entity.name = name;
        entity.id = id;
        entity.tel = tel;
        // Each open-time item is converted on its own and added to the entity: beginEndjson feeds
        // cameraOpenTime, and publicBeginEndjson feeds commonCameraOpenTime.
        ListUtils.forEachItem(beginEndjson, item -> entity.cameraOpenTime.add(item.convert()));
        ListUtils.forEachItem(publicBeginEndjson, item -> entity.commonCameraOpenTime.add(item.convert()));
        return entity;
    }

    @Override
    public String toString() {
        return "SchoolBasicInfoEntity{" +
                "address='" + address + '\'' +
                ", flashPicture='" + appScreenImg + '\'' +
                ", cityId=" + cityId +
                ", districtId=" + districtId +
                ", childId=" + id +
                ", linkman='" + linkman + '\'' +
                ", childName='" + name + '\'' +
                ", noonDividingTime='" + noonDividingTime + '\'' +
                ", provinceId=" + provinceId +
                ", schoolGroupId=" + schoolGroupId +
                ", tel='" + tel + '\'' +
                ", classesOpenTime=" + beginEndjson +
                ", publicBeginEndjson=" + publicBeginEndjson +
                '}';
    }
}
