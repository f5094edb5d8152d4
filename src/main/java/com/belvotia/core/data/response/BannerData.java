/*
 * Banner record mapped to a BannerEntity. convert renames advertiseUrl to link, builds the picture
 * from the iOS image through CdnUrl, and stamps the entity with the current user id from
 * DataRepository.
 */
package com.belvotia.core.data.response;

import com.belvotia.core.url.CdnUrl;
import com.belvotia.core.data.base.DataToEntity;
import com.belvotia.core.data.DataRepository;
import com.belvotia.core.data.db.BannerEntity;

public class BannerData implements DataToEntity<BannerEntity> {
    public String advertiseUrl;

    public String androidAdvertiseImg;

    public Long id;

    public String iosAdvertiseImg;

    @Override
    public BannerEntity convert() {
        BannerEntity entity = new BannerEntity();
        entity.id = id;
        entity.link = advertiseUrl;
        entity.picture = CdnUrl.toCdnUrl(iosAdvertiseImg);
        // Read from the DataRepository singleton at call time. The banner is tied to whichever
        // user is last recorded when convert runs, not when the data arrived.
        entity.userId = DataRepository.getInstance().getLastUserId();
        return entity;
    }

    @Override
    public String toString() {
        return "BannerData{" +
                "advertiseUrl='" + advertiseUrl + '\'' +
                ", androidAdvertiseImg='" + androidAdvertiseImg + '\'' +
                '}';
    }
}
