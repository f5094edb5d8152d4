/*
 * Turns a camera product listing into a CameraProductItemEntity. Every field is a String and is
 * copied without parsing, so prices and quantity stay text.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.entity.CameraProductItemEntity;

public class VideoProductItemData implements DataToEntity<CameraProductItemEntity> {
    public String id;
    public String name;
    public String model;
    public String imageUrl;
    public String details;
    public String originalPrice;
    public String price;
    public String num;
    public String unit;

    /**
     * Several fields are renamed: imageUrl goes to picutre, details to description, price to
     * presentPrice and num to number. The image URL is not passed through CdnUrl, unlike the user
     * images.
     */
    @Override
    public CameraProductItemEntity convert() {
        CameraProductItemEntity entity = new CameraProductItemEntity();
        entity.id = id;
        entity.name = name;
        entity.model = model;
        entity.picutre = imageUrl;
        entity.description = details;
        entity.originalPrice = originalPrice;
        entity.presentPrice = price;
        entity.number = num;
        entity.unit = unit;
        return entity;
    }

    /**
     * The string labels id as childId and name as childName, which differs from the field names.
     */
    @Override
    public String toString() {
        return "VideoProductItemData{" +
                "childId='" + id + '\'' +
                ", childName='" + name + '\'' +
                ", model='" + model + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", details='" + details + '\'' +
                ", originalPrice='" + originalPrice + '\'' +
                ", price='" + price + '\'' +
                ", num='" + num + '\'' +
                ", unit='" + unit + '\'' +
                '}';
    }
}
